/*
 * Request for the caller's rank page: it gives the base request a fixed endpoint path and the
 * model class that the response is parsed into.
 */
package app.ranking.api;

import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.MyRankPageModel;
import requestbuilder.LocationAwareRequest;

/**
 * 我的排行
 */
public class MyRankRequest extends LocationAwareRequest<MyRankPageModel> {
    private static final String PATH = "/api/open/v3/admin/coach/my-rank.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<MyRankPageModel> getResponseClass() {
        return MyRankPageModel.class;
    }
}
