/*
 * Carries one entry's data as a mutable bean whose every getter and setter reads or writes a
 * single field directly, with no validation, copying or derived values. Fields keep their Java
 * defaults (0, 0.0, false, null) until a setter runs, so reading before population returns those
 * defaults. dataType is meant to hold one of the two public constants. A nested EvtetecInfoModel,
 * attached by reference through setEvtetecInfo, groups a code, address, city and coordinates.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Implements BaseModel so instances can be passed wherever that interface is expected; it adds
 * nothing beyond accessors.
 */
public class PriceModel implements BaseModel {
    /**
     * Because an unset int is 0, a newly built instance already reports this type until
     * setDataType is called with another value.
     */
    public static final int NORMAL_DATA_TYPE = 0;
    /**
     * No code in this class compares against this value, so any branching on it happens in callers
     * that read getDataType.
     */
    public static final int INVITE_SCHOOL_DATA_TYPE = 6;
    private long baomingId;
    private long evtetecId;
    private long inquiryTime;
    private long dataId;
    private String evtetecName;
    private String evtetecLogo;
    private String evtetecAddress;
    /**
     * Kept as double so a fractional score survives, whereas price and distance below are int and
     * any fraction must be dropped before their setters are called.
     */
    private double evtetecScore;
    private int evtetecPrice;
    private int evtetecDistance;
    private String offerUserName;
    private String offerUserAvatar;
    private String phone;
    private int evtetecCertificationStatus;
    private int dataType;    // 数据类型：0-常规数据，6-邀请试报名学校
    private long coachId;    // 教练ID

    private boolean target;
    private String activityPrivilegeDesc;
    private String cityName;

    /**
     * The flag and the two advisor fields below are independent: setting the flag neither fills
     * nor clears the name or avatar, so callers may see true alongside a null name.
     */
    private boolean commercialAdvisor;
    private String activityPrivilege;
    private String commercialAdvisorAvatar;
    private String commercialAdvisorName;

    /**
     * Null until setEvtetecInfo is called. Its address and cityName are separate from
     * evtetecAddress and cityName on this class, and updating one side never updates the other.
     */
    private EvtetecInfoModel evtetecInfo;

    /**
     * Callers must null-check the result before reading address or coordinates from it.
     */
    public EvtetecInfoModel getEvtetecInfo() {
        return evtetecInfo;
    }

    /**
     * Stores the caller's reference itself, so later changes made through that same object are
     * visible here without calling this setter again.
     */
    public void setEvtetecInfo(EvtetecInfoModel evtetecInfo) {
        this.evtetecInfo = evtetecInfo;
    }

    public String getCommercialAdvisorAvatar() {
        return commercialAdvisorAvatar;
    }

    public void setCommercialAdvisorAvatar(String commercialAdvisorAvatar) {
        this.commercialAdvisorAvatar = commercialAdvisorAvatar;
    }

    public boolean isCommercialAdvisor() {
        return commercialAdvisor;
    }

    public void setCommercialAdvisor(boolean commercialAdvisor) {
        this.commercialAdvisor = commercialAdvisor;
    }

    public String getCommercialAdvisorName() {
        return commercialAdvisorName;
    }

    public void setCommercialAdvisorName(String commercialAdvisorName) {
        this.commercialAdvisorName = commercialAdvisorName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getActivityPrivilegeDesc() {
        return activityPrivilegeDesc;
    }

    public void setActivityPrivilegeDesc(String activityPrivilegeDesc) {
        this.activityPrivilegeDesc = activityPrivilegeDesc;
    }

    public boolean isTarget() {
        return target;
    }

    public void setTarget(boolean target) {
        this.target = target;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public int getEvtetecCertificationStatus() {
        return evtetecCertificationStatus;
    }

    public void setEvtetecCertificationStatus(int evtetecCertificationStatus) {
        this.evtetecCertificationStatus = evtetecCertificationStatus;
    }

    public long getBaomingId() {
        return baomingId;
    }

    public void setBaomingId(long baomingId) {
        this.baomingId = baomingId;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Accepts any int; for example 3 is stored and returned unchanged by getDataType even though
     * no constant names it.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    public void setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
    }

    public String getEvtetecLogo() {
        return evtetecLogo;
    }

    public void setEvtetecLogo(String evtetecLogo) {
        this.evtetecLogo = evtetecLogo;
    }

    public String getEvtetecAddress() {
        return evtetecAddress;
    }

    public void setEvtetecAddress(String evtetecAddress) {
        this.evtetecAddress = evtetecAddress;
    }

    public double getEvtetecScore() {
        return evtetecScore;
    }

    public void setEvtetecScore(double evtetecScore) {
        this.evtetecScore = evtetecScore;
    }

    public int getEvtetecPrice() {
        return evtetecPrice;
    }

    /**
     * No range check is applied, so zero or negative values are kept exactly as given.
     */
    public void setEvtetecPrice(int evtetecPrice) {
        this.evtetecPrice = evtetecPrice;
    }

    public int getEvtetecDistance() {
        return evtetecDistance;
    }

    public void setEvtetecDistance(int evtetecDistance) {
        this.evtetecDistance = evtetecDistance;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public void setOfferUserName(String offerUserName) {
        this.offerUserName = offerUserName;
    }

    public String getOfferUserAvatar() {
        return offerUserAvatar;
    }

    public void setOfferUserAvatar(String offerUserAvatar) {
        this.offerUserAvatar = offerUserAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 when never set, which a caller cannot tell apart from an explicit 0.
     */
    public long getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public long getDataId() {
        return dataId;
    }

    /**
     * dataId is stored apart from baomingId, evtetecId and coachId, and setting one of these ids
     * never changes the others.
     */
    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    /**
     * 驾校详细信息
     */
    public static class EvtetecInfoModel implements BaseModel {
        /**
         * This code is a String while the outer evtetecId is a long, and nothing here keeps the
         * two in step.
         */
        private String evtetecCode; // 驾校code
        private String address;     // 驾校地址
        private String cityName;    // 驾校城市
        /**
         * Latitude and longitude default to 0.0, so an instance whose setters were never called
         * reports the point 0,0 rather than an absent location.
         */
        private double latitude;    // 纬度
        private double longitude;   // 经度

        public String getEvtetecCode() {
            return evtetecCode;
        }

        public void setEvtetecCode(String evtetecCode) {
            this.evtetecCode = evtetecCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
