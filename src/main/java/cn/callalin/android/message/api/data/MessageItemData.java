package cn.callalin.android.message.api.data;

import com.alibaba.fastjson.JSONArray;

/**
 * 接口给出的分组内一条消息
 */
public class MessageItemData {

    private String itemId;
    private long postTime;
    private int showType;
    private String counterUrl;
    private JSONArray extraData;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getCounterUrl() {
        return counterUrl;
    }

    public void setCounterUrl(String counterUrl) {
        this.counterUrl = counterUrl;
    }

    public JSONArray getExtraData() {
        return extraData;
    }

    public void setExtraData(JSONArray extraData) {
        this.extraData = extraData;
    }
}
