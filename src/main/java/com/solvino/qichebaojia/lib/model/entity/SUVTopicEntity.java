package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class SUVTopicEntity implements Serializable {
    private List<String> descList;
    private String name;
    private Long id;
    private List<SerialEntity> topList;

    public List<String> getDescList() {
        return descList;
    }

    public void setDescList(List<String> descList) {
        this.descList = descList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<SerialEntity> getTopList() {
        return topList;
    }

    public void setTopList(List<SerialEntity> topList) {
        this.topList = topList;
    }
}
