package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class PanoramaCar implements Serializable {
    public CarEntity car;
    public String panoramaUrl;
    public BrandEntity brand;
    public String actionUrl;
}
