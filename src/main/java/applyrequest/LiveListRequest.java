package applyrequest;

import cn.callalin.android.mars.student.refactor.business.apply.model.LiveListModel;
import requestbuilder.LocationAwareRequest;

/**
 * 所在城市的直播列表
 */
public class LiveListRequest extends LocationAwareRequest<LiveListModel> {

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/live/list.htm";
    }

    @Override
    protected Class<LiveListModel> getResponseClass() {
        return LiveListModel.class;
    }
}
