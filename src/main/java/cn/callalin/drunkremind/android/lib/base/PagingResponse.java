package cn.callalin.drunkremind.android.lib.base;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list: its items, whether more follow, and the cursor to ask for them.
 */
public class PagingResponse<T> implements Serializable {
    public List<T> itemList;
    private boolean hasMore;
    private String cursor;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
