package cn.callalin.android.saturn.sdk.model;

/**
 * 用户所在的城市
 */
public class CityInfo {

    private final String cityCode;

    public CityInfo(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
