package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SearchCarConditionEntity implements Serializable {
    public String label;
    public Long id;
}
