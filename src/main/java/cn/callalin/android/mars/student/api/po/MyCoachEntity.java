package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 我绑定的教练
 */
public class MyCoachEntity {
    private List<ZalroNexEntity> itemList;

    public List<ZalroNexEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ZalroNexEntity> itemList) {
        this.itemList = itemList;
    }
}
