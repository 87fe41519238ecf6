/*
 * Posts a training invite, made of a coachStudentId and a message, as form fields, then returns
 * the boolean data field of the JSON reply.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * 发送训练邀请
 */
public class TrainInviteRequest extends BaseRequestApi<Boolean> {

    private long coachStudentId;
    /**
     * Sent as given; there is no trimming or length check here.
     */
    private String message;

    public TrainInviteRequest(long coachStudentId, String message) {
        super();
        this.coachStudentId = coachStudentId;
        this.message = message;
    }

    /**
     * 发送训练邀请
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id becomes decimal text through "" + coachStudentId, so 31 posts coachStudentId=31.
        return httpPostParams(ApiPaths.Endpoints.TRAIN_INVITE, new http.NameValuePair("coachStudentId", "" + coachStudentId), new http.NameValuePair("message", message)).getJsonObject().getBooleanValue("data");
    }

    public void setCoachStudentId(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
