package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * 帖子列表中的一个帖子，dividerHeight 为其下方分隔线的高度（像素）
 */
public class TopicListCommonViewModel extends TopicItemViewModel {

    public final TopicListJsonData topicData;
    public int dividerHeight;

    public TopicListCommonViewModel(TopicListJsonData topicData) {
        super(TopicItemType.TOPIC);
        this.topicData = topicData;
    }
}
