/*
 * Describes one school: logo, name, city and school codes, an id, a city name and three boolean
 * flags, with each accessor only reading or writing its field. The setters up to setMyEvteTec
 * return this for chaining. From setCityCode on they return void, so a chain must end before them.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

public class SchoolDetailInfo implements Serializable {

    private String logo;
    private String schoolName;
    /**
     * The boolean flags default to false, so an object whose flags were never set looks the same
     * as one with all three set to false.
     */
    private boolean isCooperation;
    private boolean isAuthenticator;
    private boolean isMyEvteTec;
    private String cityCode;
    private String schoolCode;
    /**
     * schoolId is a primitive long and reads as 0 when unset, while the code fields and cityName
     * stay null until set.
     */
    private long schoolId;
    private String cityName;

    public String getLogo() {
        return logo;
    }

    public SchoolDetailInfo setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public SchoolDetailInfo setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public boolean isIsCooperation() {
        return isCooperation;
    }

    public SchoolDetailInfo setIsCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
        return this;
    }

    public boolean isIsAuthenticator() {
        return isAuthenticator;
    }

    public SchoolDetailInfo setIsAuthenticator(boolean isAuthenticator) {
        this.isAuthenticator = isAuthenticator;
        return this;
    }

    /**
     * This pair drops the doubled prefix (isMyEvteTec, setMyEvteTec), unlike the two flags above,
     * so the names follow no single pattern.
     */
    public boolean isMyEvteTec() {
        return isMyEvteTec;
    }

    public SchoolDetailInfo setMyEvteTec(boolean isMyEvteTec) {
        this.isMyEvteTec = isMyEvteTec;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns void, so call it as a separate statement after any chain.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
