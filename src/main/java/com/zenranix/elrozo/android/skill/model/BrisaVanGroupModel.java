package com.zenranix.elrozo.android.skill.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class BrisaVanGroupModel implements BaseModel {
    private Long id;
    private String name;
    private Integer count;
    private List<String> imageList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
