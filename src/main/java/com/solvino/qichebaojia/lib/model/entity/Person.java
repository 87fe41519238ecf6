package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class Person implements Serializable {
    public String photoUrl;
    public String name;
    public Long id;
}
