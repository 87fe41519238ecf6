package cn.callalin.android.saturn.core.model;

import cn.callalin.android.saturn.sdk.model.TopicDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 帖子详情的点赞按钮：帖子数据与所在标签
 */
public class ZanDetailModel implements BaseModel {

    private final TopicDetailJsonData topicDetailJsonData;
    private final long tagId;
    private boolean playAnimation;

    public ZanDetailModel(TopicDetailJsonData topicDetailJsonData, long tagId) {
        this.topicDetailJsonData = topicDetailJsonData;
        this.tagId = tagId;
    }

    public TopicDetailJsonData getTopicDetailJsonData() {
        return topicDetailJsonData;
    }

    public long getTagId() {
        return tagId;
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }
}
