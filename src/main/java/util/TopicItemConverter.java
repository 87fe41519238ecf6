package util;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.ArrayList;
import java.util.List;

import saturn.SaturnManager;

/**
 * 把接口返回的帖子转成列表的行；页面位置与标签、学校 id 不改变一行显示的内容
 */
public class TopicItemConverter {

    public static List<TopicItemViewModel> convertList(List<TopicListJsonData> topics, PageLocation location,
                                                       long tagId, boolean showTag, long schoolCode) {
        List<TopicItemViewModel> items = new ArrayList<>();
        if (topics == null) {
            return items;
        }
        for (TopicListJsonData topic : topics) {
            items.add(SaturnManager.getInstance().buildTopicItemViewModel(topic));
        }
        return items;
    }

    /**
     * The rows of a user's page; as above, the location and flags do not change a row.
     */
    public static List<TopicItemViewModel> convertList(List<TopicListJsonData> topics, PageLocation location,
                                                       long tagId, boolean showTag, boolean showAuthor, long schoolCode) {
        List<TopicItemViewModel> items = new ArrayList<>();
        if (topics == null) {
            return items;
        }
        for (int i = 0; i < topics.size(); i++) {
            items.add(convertItem(topics.get(i), i, location, tagId, showTag, showAuthor, schoolCode));
        }
        return items;
    }

    public static TopicListCommonViewModel convertItem(TopicListJsonData topic, int index, PageLocation location,
                                                       long tagId, boolean showTag, boolean showAuthor, long schoolCode) {
        return new TopicListCommonViewModel(topic);
    }
}
