package com.solvino.qichebaojia.lib.model.entity.db;

import java.io.Serializable;
import java.util.Date;

public class Order implements Serializable {
    private long id;
    private String orderId;
    private int orderType;
    private int orderMainType;
    private int orderSource;
    private int serialId;
    private String serialName;
    private String serialLogoUrl;
    private int carId;
    private String carName;
    private String carYear;
    private String carGuidePrice;
    private String cityCode;
    private String name;
    private String phone;
    private String dealerIds;
    private String dealerCollect;
    private String entrancePage1;
    private String entrancePage2;
    private int expectedPrice;
    private String attachment;
    private Date clientCreatedTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderMainType() {
        return orderMainType;
    }

    public void setOrderMainType(int orderMainType) {
        this.orderMainType = orderMainType;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialLogoUrl() {
        return serialLogoUrl;
    }

    public void setSerialLogoUrl(String serialLogoUrl) {
        this.serialLogoUrl = serialLogoUrl;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarGuidePrice() {
        return carGuidePrice;
    }

    public void setCarGuidePrice(String carGuidePrice) {
        this.carGuidePrice = carGuidePrice;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDealerIds() {
        return dealerIds;
    }

    public void setDealerIds(String dealerIds) {
        this.dealerIds = dealerIds;
    }

    public String getDealerCollect() {
        return dealerCollect;
    }

    public void setDealerCollect(String dealerCollect) {
        this.dealerCollect = dealerCollect;
    }

    public String getEntrancePage1() {
        return entrancePage1;
    }

    public void setEntrancePage1(String entrancePage1) {
        this.entrancePage1 = entrancePage1;
    }

    public String getEntrancePage2() {
        return entrancePage2;
    }

    public void setEntrancePage2(String entrancePage2) {
        this.entrancePage2 = entrancePage2;
    }

    public int getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(int expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Date getClientCreatedTime() {
        return clientCreatedTime;
    }

    public void setClientCreatedTime(Date clientCreatedTime) {
        this.clientCreatedTime = clientCreatedTime;
    }
}
