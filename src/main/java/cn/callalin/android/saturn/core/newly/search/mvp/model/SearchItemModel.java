package cn.callalin.android.saturn.core.newly.search.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 搜索列表的一行：type 决定行的视图，model 是绑定到该行的数据
 */
public class SearchItemModel {

    public enum SearchItemType {
        HISTORY_KEYWORDS, KEYWORDS, ITEM_SELECTABLE_TAGS, LABEL, MORE_RESULTS, ITEM_USER, ITEM_TAG, ITEM_CHANNEL,
        ITEM_TOPIC_COMMON, ITEM_TOPIC_VIDEO, ITEM_TOPIC_IMAGE, ITEM_TOPIC_AUDIO, ITEM_TOPIC_HELP,
        ITEM_SELECTABLE_TAG, ITEM_NO_ANSWER, DIVIDER
    }

    public final SearchItemType type;
    public final BaseModel model;

    public SearchItemModel(SearchItemType type, BaseModel model) {
        this.type = type;
        this.model = model;
    }
}
