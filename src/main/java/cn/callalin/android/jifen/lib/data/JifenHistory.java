package cn.callalin.android.jifen.lib.data;

import java.util.List;

/**
 * 积分明细的一页: 本页的记录和总页数
 */
public class JifenHistory {

    private int page;
    private List<JifenHistoryItem> itemList;

    /** 总页数 */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<JifenHistoryItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<JifenHistoryItem> itemList) {
        this.itemList = itemList;
    }
}
