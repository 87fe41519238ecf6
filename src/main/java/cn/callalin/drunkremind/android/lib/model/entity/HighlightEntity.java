package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.io.Serializable;
import java.util.List;

public class HighlightEntity implements Serializable {
    private List<CarInfo> itemList;
    private String icon;
    private String name;
    private String description;

    public List<CarInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<CarInfo> itemList) {
        this.itemList = itemList;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
