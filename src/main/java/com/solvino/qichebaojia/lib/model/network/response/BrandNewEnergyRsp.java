package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.NewEnergySeriesGroup;

import java.io.Serializable;
import java.util.List;

public class BrandNewEnergyRsp implements Serializable {
    public List<NewEnergySeriesGroup> showList;
    public BrandEntity brand;
}
