/*
 * Wraps a list of topic recommendations that is passed in once through the constructor and read
 * back through a getter, with no equality override.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import java.util.List;

public class TopicRecommendList {
    private List<TopicRecommend> topicRecommends;

    public TopicRecommendList(List<TopicRecommend> topicRecommends) {
        this.topicRecommends = topicRecommends;
    }

    public List<TopicRecommend> getTopicRecommends() {
        return topicRecommends;
    }
}
