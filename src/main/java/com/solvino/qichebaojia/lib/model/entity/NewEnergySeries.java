package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class NewEnergySeries implements Serializable {
    public SerialEntity serial;
    public long minPrice;
    public long maxPrice;
    public String fuelType;
    public long enduranceMileage;
}
