/*
 * Holds one mutable entry whose typeCode is meant to match one of the four int constants,
 * alongside plain display and location fields with direct getters and setters. Nothing is computed
 * or validated, and unset fields keep Java defaults (null, 0, false).
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class RankFirstModel implements BaseModel {
    /**
     * These cover typeCode values 0 to 3; since an unset int is 0, a new instance reports ACTIVITY
     * until setTypeCode is called.
     */
    public static final int ACTIVITY = 0;
    public static final int NEAR = 1;
    public static final int RANK = 2;
    public static final int SEARCH = 3;

    private String name;
    /**
     * type is a separate String from typeCode, and setting one does not update the other.
     */
    private String type;
    private int typeCode;
    private String image;
    private String url;
    private boolean cooperator;
    // 地址：某区
    private String countyName;
    // 距离
    private int distance;
    private String typeIcon;
    // 驾校logo
    private String logo;
    // 驾校认证状态
    private int certificationStatus;
    // 驾校id
    private long evtetecId;

    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getDistance() {
        return distance;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getLogo() {
        return logo;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * Accepts any int, including values outside 0 to 3 that no constant here names, and stores it
     * unchanged.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
