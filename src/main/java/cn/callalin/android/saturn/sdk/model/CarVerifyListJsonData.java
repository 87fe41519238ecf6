package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 一份车主认证，接口 car-certificate 的列表项与详情
 */
public class CarVerifyListJsonData implements Serializable, BaseModel {

    private long id;
    private String carSerialId;
    private String carSerialName;
    private String carNo;
    private String driverRegTime;
    private String driverIssueTime;
    private List<String> driverImageList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDriverRegTime() {
        return driverRegTime;
    }

    public void setDriverRegTime(String driverRegTime) {
        this.driverRegTime = driverRegTime;
    }

    public String getDriverIssueTime() {
        return driverIssueTime;
    }

    public void setDriverIssueTime(String driverIssueTime) {
        this.driverIssueTime = driverIssueTime;
    }

    public List<String> getDriverImageList() {
        return driverImageList;
    }

    public void setDriverImageList(List<String> driverImageList) {
        this.driverImageList = driverImageList;
    }
}
