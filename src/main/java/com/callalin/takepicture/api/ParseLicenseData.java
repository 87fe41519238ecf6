package com.callalin.takepicture.api;

import java.io.Serializable;

/**
 * 行驶证识别结果
 */
public class ParseLicenseData implements Serializable {

    /** 车牌号 */
    private String carno;

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    @Override
    public String toString() {
        return "ParseLicenseData{carno='" + carno + "'}";
    }
}
