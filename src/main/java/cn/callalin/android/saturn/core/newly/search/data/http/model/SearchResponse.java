package cn.callalin.android.saturn.core.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 综合搜索的结果：话题、用户与标签
 */
public class SearchResponse implements Serializable {

    private List<TopicListJsonData> topicList;
    private List<UserSimpleJsonData> userList;
    private List<TagDetailJsonData> tagList;

    public List<TopicListJsonData> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListJsonData> topicList) {
        this.topicList = topicList;
    }

    public List<UserSimpleJsonData> getUserList() {
        return userList;
    }

    public void setUserList(List<UserSimpleJsonData> userList) {
        this.userList = userList;
    }

    public List<TagDetailJsonData> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagDetailJsonData> tagList) {
        this.tagList = tagList;
    }
}
