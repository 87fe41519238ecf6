package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.util.List;

/**
 * 某个标签下的点评 id 列表（游标翻页）
 */
public class IdListData {
    private List<Long> itemList;
    private String cursor;
    private boolean hasMore;

    public List<Long> getItemList() {
        return itemList;
    }

    public void setItemList(List<Long> itemList) {
        this.itemList = itemList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
