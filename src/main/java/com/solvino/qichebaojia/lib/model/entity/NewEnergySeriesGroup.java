package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class NewEnergySeriesGroup implements Serializable {
    public List<NewEnergySeries> serialList;
    public String firstLetter;
    public String groupName;
}
