package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.util.List;

/**
 * 一页点评：cursor 与 hasMore 用于翻页
 */
public class CommentData {
    private List<CommonCommentItem> itemList;
    private String cursor;
    private boolean hasMore;

    public List<CommonCommentItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CommonCommentItem> itemList) {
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
