package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选车: 一组车系和组名
 */
public class AscSerialGroupEntity implements Serializable {

    private String groupName;
    private List<AscSerialEntity> seriesList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AscSerialEntity> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<AscSerialEntity> seriesList) {
        this.seriesList = seriesList;
    }
}
