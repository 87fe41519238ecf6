/*
 * Serializable holder for the home ask section payload: a topic list, the topic count and a total,
 * with plain getters and setters and no validation or derived values.
 */
package com.zenranix.elrozo.android.main.data;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.io.Serializable;

public class HomeAskItemJsonData implements Serializable {
    private TopicListJsonData topic;
    private int topicCount;
    private long total;

    public int getTopicCount() {
        return this.topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public TopicListJsonData getTopic() {
        return this.topic;
    }

    public void setTopic(TopicListJsonData topic) {
        this.topic = topic;
    }
}
