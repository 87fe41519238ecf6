package coach;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.CoachDetailData;

import app.student.ApiPaths;

/**
 * 教练详情
 */
public class ExamRouteNavigator extends BaseRequestApi<CoachDetailData> {

    private final long coachId;

    public ExamRouteNavigator(long coachId) {
        this.coachId = coachId;
    }

    @Override
    public CoachDetailData request() throws InternalException, ApiException, HttpException {
        return getCoachDetail();
    }

    public CoachDetailData getCoachDetail() throws InternalException, ApiException, HttpException {
        return httpGetData(ApiPaths.Endpoints.COACH_VIEW + "?id=" + coachId, CoachDetailData.class);
    }
}
