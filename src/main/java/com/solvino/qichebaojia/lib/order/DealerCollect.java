package com.solvino.qichebaojia.lib.order;

import java.io.Serializable;
import java.util.List;

/**
 * 询价单附带的经销商列表快照：排序方式与各经销商的默认勾选
 */
public class DealerCollect implements Serializable {
    private int sortType;
    private List<DealerCollectItem> dealerList;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public List<DealerCollectItem> getDealerList() {
        return dealerList;
    }

    public void setDealerList(List<DealerCollectItem> dealerList) {
        this.dealerList = dealerList;
    }
}
