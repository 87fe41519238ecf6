package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import java.io.Serializable;
import java.util.List;

public class LuxuryPanoramaRsp implements Serializable {
    private List<PanoramaCar> itemList;

    public List<PanoramaCar> getItemList() {
        return itemList;
    }

    public void setItemList(List<PanoramaCar> itemList) {
        this.itemList = itemList;
    }
}
