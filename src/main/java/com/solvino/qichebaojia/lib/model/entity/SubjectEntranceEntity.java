package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SubjectEntranceEntity implements Serializable {
    public String actionUrl;
    public String title;
    public String description;
    public String imageUrl;
}
