package cn.callalin.android.saturn.core.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 标签搜索与分组标签的结果
 */
public class TagSuggestionResponse implements Serializable {

    private List<TagDetailJsonData> itemList;

    public List<TagDetailJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagDetailJsonData> itemList) {
        this.itemList = itemList;
    }
}
