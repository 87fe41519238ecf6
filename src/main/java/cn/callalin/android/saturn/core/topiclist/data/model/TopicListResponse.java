package cn.callalin.android.saturn.core.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * The data of a topic list reply: a page of topics, the next cursor and whether more follow.
 */
public class TopicListResponse implements Serializable {

    private List<TopicListJsonData> itemList;
    private String cursor;
    private boolean hasMore;

    public List<TopicListJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicListJsonData> itemList) {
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
