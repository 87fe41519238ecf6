package com.solvino.qichebaojia.lib.app.dna.model;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;

/**
 * A serial recommended to the buyer, with its rank note and lowest dealer price.
 */
public class DnaResultItem implements Serializable {
    private SerialEntity serial;
    private String rankInfo;
    private long minDealerPrice;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(String rankInfo) {
        this.rankInfo = rankInfo;
    }

    public long getMinDealerPrice() {
        return minDealerPrice;
    }

    public void setMinDealerPrice(long minDealerPrice) {
        this.minDealerPrice = minDealerPrice;
    }
}
