package cn.callalin.drunkremind.android.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ClueAddModel implements Serializable {
    public String userName;
    public String userPhone;
    public String orderId;
    public long seriesId;
    public long modelId;
    public String productId;
    public String productNumber;
    public int productSource;
    public Integer productPrice;
    public String userSelectedCity;
    public String carCityCode;
    public int clueType;
    public int submitPoint;
    public long entrancePageId;
    public long entrancePage1;
    public String entrancePageName;
    public long clientCreateTime;
    public Integer expectedPrice;
    public String appointmentDate;
    public long queryId;
    public String callalinId;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
