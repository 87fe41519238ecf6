package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SceneEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
