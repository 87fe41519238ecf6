package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选车: 一组品牌和组名 (首字母)
 */
public class AscBrandGroupEntity implements Serializable {

    private String groupName;
    private List<AscBrandEntity> brandList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AscBrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<AscBrandEntity> brandList) {
        this.brandList = brandList;
    }
}
