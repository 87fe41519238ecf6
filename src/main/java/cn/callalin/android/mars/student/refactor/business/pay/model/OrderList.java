package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.util.List;

/**
 * 一页订单
 */
public class OrderList {
    private List<PayInfo> itemList;

    public List<PayInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<PayInfo> itemList) {
        this.itemList = itemList;
    }
}
