package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class SerialDetailRsp implements Serializable {
    private SerialEntity serial;
    private String appearanceImage;
    private int imageCount;
    private long dealerPriceMin;
    private List<SerialEntity> competitiveSerialList;
    private List<SerialEntity> relatedSerialList;
    private List<Audio> seriesAudioList;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public long getDealerPriceMin() {
        return dealerPriceMin;
    }

    public void setDealerPriceMin(long dealerPriceMin) {
        this.dealerPriceMin = dealerPriceMin;
    }

    public List<SerialEntity> getCompetitiveSerialList() {
        return competitiveSerialList;
    }

    public void setCompetitiveSerialList(List<SerialEntity> competitiveSerialList) {
        this.competitiveSerialList = competitiveSerialList;
    }

    public List<SerialEntity> getRelatedSerialList() {
        return relatedSerialList;
    }

    public void setRelatedSerialList(List<SerialEntity> relatedSerialList) {
        this.relatedSerialList = relatedSerialList;
    }

    public List<Audio> getSeriesAudioList() {
        return seriesAudioList;
    }

    public void setSeriesAudioList(List<Audio> seriesAudioList) {
        this.seriesAudioList = seriesAudioList;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
