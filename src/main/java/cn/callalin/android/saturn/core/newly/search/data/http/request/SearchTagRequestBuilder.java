/*
 * Builds a paged tag search request whose endpoint depends on the chosen SearchTagType, with
 * replies read as a TagSuggestionResponse. Keyword and page go into the parameters, while the type
 * only selects the path that getUrlPath returns.
 */
package cn.callalin.android.saturn.core.newly.search.data.http.request;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.saturn.core.newly.common.request.BaseRequestBuilder;
import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;

public class SearchTagRequestBuilder extends BaseRequestBuilder<TagSuggestionResponse> {
    private static final String PAGE_PARAM = "page";
    private static final String KEYWORD_PARAM = "keyword";
    private SearchTagType tagType;
    private int page;
    private String keyword;

    public SearchTagRequestBuilder setTagType(SearchTagType tagType) {
        this.tagType = tagType;
        return this;
    }

    public SearchTagRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchTagRequestBuilder setKeyword(String keyword) {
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
        // With no type set, the TOPIC path is used.
        return tagType != null ? tagType.PATH : SearchTagType.TOPIC.PATH;
    }

    @Override
    protected Class<TagSuggestionResponse> getResponseClass() {
        return TagSuggestionResponse.class;
    }

    public enum SearchTagType {
        TOPIC("/api/open/tag/search-for-create-topic.htm"),
        AUTO_COMPLETE("/api/open/tag/autocomplete-for-create-topic.htm"),
        MANAGE("/api/open/manage/topic/search-tags.htm"),
        ;

        private final String PATH;

        SearchTagType(String path) {
            this.PATH = path;
        }

        /**
         * Matches typeCode against the constant names exactly, so "MANAGE" yields MANAGE. For
         * "manage", an unknown name or null, valueOf throws; the exception is swallowed and the
         * method returns null. Passing that null to setTagType makes the request fall back to the
         * TOPIC path.
         */
        public static SearchTagType from(String typeCode) {
            SearchTagType tagType = null;
            try {
                tagType = SearchTagType.valueOf(typeCode);
            } catch (Exception e) {
            }
            return tagType;
        }
    }
}
