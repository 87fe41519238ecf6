package cn.callalin.android.selectcity;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区: 代码、名称和下级区域
 */
public class Area implements Serializable {

    private String areaCode;
    private String areaName;
    private List<Area> areaList;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<Area> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<Area> areaList) {
        this.areaList = areaList;
    }
}
