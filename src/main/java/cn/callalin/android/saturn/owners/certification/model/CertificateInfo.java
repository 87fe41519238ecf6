package cn.callalin.android.saturn.owners.certification.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车主认证的资料：车型、车牌、行驶证日期与照片，扫描所得的值，有 id 时为修改
 */
public class CertificateInfo implements Serializable {

    private String id;
    private String carSerialId;
    private String carNo;
    private String driverRegTime;
    private String driverIssueTime;
    private String scannedCarNo;
    private String scannedDriverRegTime;
    private String scannedDriverIssueTime;
    private List<String> driverImageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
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

    public String getScannedCarNo() {
        return scannedCarNo;
    }

    public void setScannedCarNo(String scannedCarNo) {
        this.scannedCarNo = scannedCarNo;
    }

    public String getScannedDriverRegTime() {
        return scannedDriverRegTime;
    }

    public void setScannedDriverRegTime(String scannedDriverRegTime) {
        this.scannedDriverRegTime = scannedDriverRegTime;
    }

    public String getScannedDriverIssueTime() {
        return scannedDriverIssueTime;
    }

    public void setScannedDriverIssueTime(String scannedDriverIssueTime) {
        this.scannedDriverIssueTime = scannedDriverIssueTime;
    }

    public List<String> getDriverImageList() {
        return driverImageList;
    }

    public void setDriverImageList(List<String> driverImageList) {
        this.driverImageList = driverImageList;
    }
}
