package cn.callalin.android.framework.video.lib.common.model.entity;

import java.util.List;

/**
 * 一页数据及其分页信息
 */
public class GenericPagingRsp<T> extends BasePagingResponse {

    private List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
