package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情：帖子 id 与类型，点赞数、点赞的用户，当前用户能否点赞
 */
public class TopicDetailJsonData implements Serializable {

    private long topicId;
    private int topicType;
    private int zanCount;
    private boolean zanable;
    private List<UserSimpleJsonData> zanList;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public List<UserSimpleJsonData> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserSimpleJsonData> zanList) {
        this.zanList = zanList;
    }
}
