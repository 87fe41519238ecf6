package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可以去提问的标签
 */
public class AskTagListData implements Serializable {

    private List<TagDetailJsonData> itemList;

    public List<TagDetailJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagDetailJsonData> itemList) {
        this.itemList = itemList;
    }
}
