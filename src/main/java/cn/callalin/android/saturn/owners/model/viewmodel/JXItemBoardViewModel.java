package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.List;

/**
 * 版块行（今日热门、热门主题、专题）：标题与其下的帖子
 */
public class JXItemBoardViewModel extends JXItemViewModel {

    public final String title;
    public final List<TopicListJsonData> topicList;

    public JXItemBoardViewModel(JXItemType itemType, String title, List<TopicListJsonData> topicList) {
        super(itemType);
        this.title = title;
        this.topicList = topicList;
    }
}
