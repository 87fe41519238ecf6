package applyrequest;

import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

/**
 * 按关键字搜索驾校与教练
 */
public class SearchResultRequest extends JsonRequestBuilder<SearchResultModel> {
    private String keyword;

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/search/evtetec-coach.htm";
    }

    @Override
    protected Class<SearchResultModel> getResponseClass() {
        return SearchResultModel.class;
    }

    @Override
    protected void buildParams(Params params) {
        params.put("keyword", keyword);
    }

    public SearchResultRequest setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
