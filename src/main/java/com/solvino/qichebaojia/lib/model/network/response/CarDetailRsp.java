package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class CarDetailRsp implements Serializable {
    private CarEntity car;
    private SerialEntity serial;
    private List<SerialEntity> competitiveSerialList;
    private double dealerPriceMin;

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public List<SerialEntity> getCompetitiveSerialList() {
        return competitiveSerialList;
    }

    public void setCompetitiveSerialList(List<SerialEntity> competitiveSerialList) {
        this.competitiveSerialList = competitiveSerialList;
    }

    public double getDealerPriceMin() {
        return dealerPriceMin;
    }

    public void setDealerPriceMin(double dealerPriceMin) {
        this.dealerPriceMin = dealerPriceMin;
    }
}
