package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市的区域列表
 */
public class Area implements Serializable {
    private String cityCode;
    private List<AreaItem> areaList;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<AreaItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaItem> areaList) {
        this.areaList = areaList;
    }
}
