/*
 * Builds a paged user search request for the user search endpoint, read back as a
 * SearchUserListResponse. The chainable setKeyword and setPage feed setParams, which adds both
 * after the base builder's parameters; an unset page is sent as 0 and an unset keyword is passed
 * as null.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.http.model.SearchUserListResponse;

public class SearchUserRequestBuilder extends BaseRequestBuilder<SearchUserListResponse> {
    private static final String PAGE_PARAM = "page";
    private static final String KEYWORD_PARAM = "keyword";

    private int page;
    private String keyword;
    /**
     * Unlike the other builders in this package, the path is held per instance instead of as a
     * static constant.
     */
    private final String PATH = "/api/open/search/user.htm";

    public SearchUserRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchUserRequestBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(KEYWORD_PARAM, keyword);
        params.put(PAGE_PARAM, page);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<SearchUserListResponse> getResponseClass() {
        return SearchUserListResponse.class;
    }
}
