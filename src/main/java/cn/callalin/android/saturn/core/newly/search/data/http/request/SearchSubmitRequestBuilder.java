/*
 * Builds the search submit request, read back as a SearchResponse, with keyword, search type and
 * page set through chainable setters. The constructor passes 0 to setRequestMethod and starts at
 * page 0 with type ALL. setParams then writes all three values after the base parameters.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.SearchType;
import cn.callalin.android.saturn.core.newly.search.data.http.model.SearchResponse;

public class SearchSubmitRequestBuilder extends BaseRequestBuilder<SearchResponse> {
    private static final String PATH = "/api/open/search/submit.htm";

    private static final String KEYWORD_PARAM = "keyword";
    private static final String SEARCH_TYPE_PARAM = "searchType";
    private static final String PAGE_PARAM = "page";
    private String keyword;
    private SearchType searchType;
    private int page;

    public SearchSubmitRequestBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchSubmitRequestBuilder setSearchType(SearchType searchType) {
        this.searchType = searchType;
        return this;
    }

    public SearchSubmitRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchSubmitRequestBuilder() {
        setRequestMethod(0);
        page = 0;
        searchType = SearchType.ALL;
    }

    @Override
    protected void setParams(JsonRequestBuilder.Params params) {
        super.setParams(params);
        params.put(KEYWORD_PARAM, keyword);
        // The enum name is sent in lower case, so ALL goes out as "all"; a null type, reachable
        // through setSearchType(null), falls back to that same value.
        params.put(SEARCH_TYPE_PARAM, searchType != null ? searchType.name().toLowerCase() : SearchType.ALL.name().toLowerCase());
        params.put(PAGE_PARAM, page);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<SearchResponse> getResponseClass() {
        return SearchResponse.class;
    }
}
