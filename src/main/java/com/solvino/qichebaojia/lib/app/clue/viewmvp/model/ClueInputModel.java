package com.solvino.qichebaojia.lib.app.clue.viewmvp.model;

import com.solvino.qichebaojia.lib.app.clue.NativeCluePage;
import com.solvino.qichebaojia.lib.order.OrderType;

public class ClueInputModel {
    private NativeCluePage nativeCluePage;
    private OrderType orderType;
    private String cityName;
    private String cityCode;

    public NativeCluePage getNativeCluePage() {
        return nativeCluePage;
    }

    public void setNativeCluePage(NativeCluePage nativeCluePage) {
        this.nativeCluePage = nativeCluePage;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
