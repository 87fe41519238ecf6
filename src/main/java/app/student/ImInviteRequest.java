package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * 私信邀请教练
 */
public class ImInviteRequest extends BaseRequestApi<Boolean> {

    private final long coachId;
    private final int source;

    public ImInviteRequest(long coachId, int source) {
        this.coachId = coachId;
        this.source = source;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return httpPostParams(ApiPaths.Endpoints.IM_INVITE_COACH, new http.NameValuePair("coachId", "" + coachId),
                new http.NameValuePair("source", "" + source)).getJsonObject().getBooleanValue("data");
    }
}
