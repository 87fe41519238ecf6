package com.solvino.qichebaojia.lib.app.homepage;

import java.util.List;

/**
 * The entrance pager of the old car-price home page: one page of entrances per element.
 */
public class OldHomePageEntranceItem {
    private final List<HomePageEntrancePagerItem> entranceInfoList;

    public OldHomePageEntranceItem(List<HomePageEntrancePagerItem> entranceInfoList) {
        this.entranceInfoList = entranceInfoList;
    }

    public List<HomePageEntrancePagerItem> getEntranceInfoList() {
        return entranceInfoList;
    }
}
