package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class FuncGroup implements Serializable {
    private List<FuncItem> iconList;
    private String name;

    public List<FuncItem> getIconList() {
        return iconList;
    }

    public void setIconList(List<FuncItem> iconList) {
        this.iconList = iconList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
