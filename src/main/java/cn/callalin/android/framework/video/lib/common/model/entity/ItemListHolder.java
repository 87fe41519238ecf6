package cn.callalin.android.framework.video.lib.common.model.entity;

import java.util.List;

/**
 * 只含数据列表的应答
 */
public class ItemListHolder<T> {

    private List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
