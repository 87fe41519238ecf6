package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.V2DealerEntityCompat;

import java.io.Serializable;
import java.util.List;

public class V2GetDealerPriceByCarRsp implements Serializable {
    public List<V2DealerEntityCompat> dealers;
}
