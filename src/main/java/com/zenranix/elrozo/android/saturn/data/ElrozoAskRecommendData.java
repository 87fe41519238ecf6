package com.zenranix.elrozo.android.saturn.data;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.List;

/**
 * Recommended Q&A topics for a tag: the tag's total topic count and the first topics.
 */
public class ElrozoAskRecommendData {
    private int count;
    private List<TopicListJsonData> itemList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopicListJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicListJsonData> itemList) {
        this.itemList = itemList;
    }
}
