/*
 * Builds a paged ask search request whose reply is read as a TopicListResponse. setKeyword returns
 * the builder for chaining, while setPage returns nothing, so the page is set in its own
 * statement. setParams adds keyword and page after the parent's parameters.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicListResponse;

public class SearchAskRequestBuilder extends BaseRequestBuilder<TopicListResponse> {
    private static final String PATH = "/api/open/search/search-ask.htm";

    private static final String KEYWORD_PARAM = "keyword";
    private String keyword;
    private int page;

    public SearchAskRequestBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(KEYWORD_PARAM, keyword);
        // page defaults to 0 when setPage was never called.
        params.put("page", page);
    }

    public void setPage(int page) {
        this.page = page;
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
