/*
 * Reads the invite status for one id by GET and maps it into InviteStatusInfo; request() delegates
 * to fetchInviteStatus.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.InviteStatusInfo;

/**
 * 获取邀请开始状态
 */
public class InviteStatusRequest extends BaseRequestApi {
    private long id;

    /**
     * 获取邀请开始状态
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchInviteStatus();
    }

    public InviteStatusRequest(long id) {
        super();
        this.id = id;
    }

    /**
     * 获取邀请开始状态
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public InviteStatusInfo fetchInviteStatus() throws InternalException, ApiException, HttpException {
        // The id is joined on as decimal text, so id 7 yields
        // /api/open/v3/student-train/get-invite-status.htm?id=7.
        return httpGetData(ApiPaths.Endpoints.GET_INVITE_STATUS + "?id=" + id, InviteStatusInfo.class);
    }

    /**
     * The URL is rebuilt on every call, so an id set here takes effect on the next request().
     */
    public void setId(long id) {
        this.id = id;
    }
}
