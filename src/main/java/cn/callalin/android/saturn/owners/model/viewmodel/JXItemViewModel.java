package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 精选列表的一行；JXItemType 的序号即它的 viewType
 */
public class JXItemViewModel implements BaseModel {

    public enum JXItemType {
        HEADER_AD, AD, DIVIDER, TODAY_HOT, HOT_THEME, TOPIC_MULTI_PIC, TOPIC_PK, TOPIC_SINGLE_BIG_PIC,
        TOPIC_SINGLE_SMALL_PIC, TAG, SPECIAL_THEME, JX_REWARD_REPORT, TOPIC_COMMON
    }

    private final JXItemType itemType;

    public JXItemViewModel(JXItemType itemType) {
        this.itemType = itemType;
    }

    public JXItemType getItemType() {
        return itemType;
    }
}
