package cn.callalin.android.saturn.core.api.data;

import java.io.Serializable;

/**
 * 用户所在驾校：名称与城市
 */
public class SchoolInfoJsonData implements Serializable {

    private String schoolName;
    private String cityName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
