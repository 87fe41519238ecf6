/*
 * Builds a request that sends one keyword to the recommended wenda search endpoint and reads the
 * reply as a TopicListResponse. The keyword comes from the chainable setKeyword and is added after
 * the base builder's own parameters; if it was never set, null is passed to params.put.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicListResponse;

public class RecommendWendaRequestBuilder extends BaseRequestBuilder<TopicListResponse> {
    private static final String PATH = "/api/open/search/recommend-open-wenda.htm";

    private static final String KEYWORD_PARAM = "keyword";
    private String keyword;

    public RecommendWendaRequestBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(KEYWORD_PARAM, keyword);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<TopicListResponse> getResponseClass() {
        return TopicListResponse.class;
    }
}
