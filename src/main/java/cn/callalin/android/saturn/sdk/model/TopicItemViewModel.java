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
        ITEM_VIDEO_COMMENT,
        USER_PROFILE_TOP,
        SUB_TAB,
        USER_PROFILE_EXTRA,
        USER_PROFILE_FORBIDDEN,
        USER_PROFILE_EMPTY,
        USER_PROFILE_ASK_EMPTY,
        USER_CUS_FRAGMENT
    }

    public final TopicItemType itemType;

    public TopicItemViewModel(TopicItemType itemType) {
        this.itemType = itemType;
    }

    public TopicItemType getItemType() {
        return itemType;
    }
}
