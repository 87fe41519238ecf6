/*
 * Builds the request for the group tags endpoint, read back as a TagSuggestionResponse. Callers
 * chain setTagId and setTopicType, and the base builder then asks for the path, the response class
 * and the parameters, where both values are added after the inherited ones. The constructor sets
 * the base builder's cache flag to false.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;

public class GroupTagsRequestBuilder extends BaseRequestBuilder<TagSuggestionResponse> {
    private static final String PATH = "/api/open/group/tags.htm";

    private static final String TAG_ID_PARAM = "tagId";
    private String tagId;

    private static final String TOPIC_TYPE_PARAM = "topicType";
    private int topicType;

    public GroupTagsRequestBuilder() {
        setNeedCache(false);
    }

    public GroupTagsRequestBuilder setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    public GroupTagsRequestBuilder setTopicType(int topicType) {
        this.topicType = topicType;
        return this;
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(TAG_ID_PARAM, tagId);
        // topicType is a primitive int, so a request built without setTopicType still carries 0.
        params.put(TOPIC_TYPE_PARAM, topicType);
    }

    @Override
    protected Class<TagSuggestionResponse> getResponseClass() {
        return TagSuggestionResponse.class;
    }
}
