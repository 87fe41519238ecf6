package cn.callalin.android.saturn.sdk.model;

/**
 * 用户报名的驾校
 */
public class SchoolInfo {

    private final String schoolCode;

    public SchoolInfo(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolCode() {
        return schoolCode;
    }
}
