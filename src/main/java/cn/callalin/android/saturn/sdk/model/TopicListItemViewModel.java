package cn.callalin.android.saturn.sdk.model;

/**
 * A topic row of a list, holding the topic it shows.
 */
public class TopicListItemViewModel extends TopicItemViewModel {

    private final TopicListJsonData topic;

    public TopicListItemViewModel(TopicListJsonData topic) {
        super(TopicItemType.TOPIC);
        this.topic = topic;
    }

    public TopicListJsonData getTopic() {
        return topic;
    }
}
