package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选车: 一组车型和组名
 */
public class AscCarGroupEntity implements Serializable {

    private String groupName;
    private List<AscCarEntity> modelList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AscCarEntity> getModelList() {
        return modelList;
    }

    public void setModelList(List<AscCarEntity> modelList) {
        this.modelList = modelList;
    }
}
