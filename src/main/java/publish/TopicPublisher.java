package publish;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import http.NameValuePair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import saturn.api.BaseApi;

/**
 * 发帖：把帖子内容提交到社区接口
 */
public class TopicPublisher extends BaseApi {

    private static final String PUBLISH_URL = "/api/open/topic/create.htm";

    /**
     * 在后台线程调用；提交成功时返回 true
     */
    public boolean publish(NewTopicParams topic, int from) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("topicType", String.valueOf(topic.getTopicType())));
        params.add(new NameValuePair("title", topic.getTitle()));
        params.add(new NameValuePair("content", topic.getContent()));
        params.add(new NameValuePair("quote", topic.getQuote()));
        params.add(new NameValuePair("tagIds", joinTagIds(topic)));
        params.add(new NameValuePair("from", String.valueOf(from)));
        params.add(new NameValuePair("imageList", JSON.toJSONString(topic.getImages())));
        params.add(new NameValuePair("carList", JSON.toJSONString(topic.getCars())));
        params.add(new NameValuePair("askUserList", JSON.toJSONString(topic.getAskedUsers())));
        params.add(new NameValuePair("linkData", JSON.toJSONString(topic.getLinkData())));
        params.add(new NameValuePair("extraData", JSON.toJSONString(topic.getCommentData())));
        try {
            return httpPost(PUBLISH_URL, params).isSuccess();
        } catch (Exception e) {
            LogUtils.e("Saturn", "publish topic failed", e);
            return false;
        }
    }

    private static String joinTagIds(NewTopicParams topic) {
        StringBuilder tagIds = new StringBuilder();
        List<TagDetailJsonData> tags = new ArrayList<>(topic.getTags());
        tags.addAll(topic.getSystemTags());
        Set<Long> added = new HashSet<>();
        for (TagDetailJsonData tag : tags) {
            if (tag.getTagId() > 0 && added.add(tag.getTagId())) {
                if (tagIds.length() > 0) {
                    tagIds.append(',');
                }
                tagIds.append(tag.getTagId());
            }
        }
        return tagIds.toString();
    }
}
