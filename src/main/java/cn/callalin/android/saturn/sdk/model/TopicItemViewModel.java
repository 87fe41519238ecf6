package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 帖子列表中的一行；列表以 TopicItemType 的序号作为视图类型
 */
public class TopicItemViewModel implements BaseModel {

    public enum TopicItemType {
        TOPIC,
        ASK_EXPERT,
        USER_TAB_VIDEO,
        ITEM_VIDEO_COMMENT
    }

    public final TopicItemType itemType;

    public TopicItemViewModel(TopicItemType itemType) {
        this.itemType = itemType;
    }

    public TopicItemType getItemType() {
        return itemType;
    }
}
