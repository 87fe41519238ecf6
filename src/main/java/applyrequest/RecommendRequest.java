package applyrequest;

import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendEvteTecModel;
import requestbuilder.LocationAwareRequest;

/**
 * 按所在城市与位置推荐的驾校
 */
public class RecommendRequest extends LocationAwareRequest<RecommendEvteTecModel> {

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/evtetec/recommend.htm";
    }

    @Override
    protected Class<RecommendEvteTecModel> getResponseClass() {
        return RecommendEvteTecModel.class;
    }
}
