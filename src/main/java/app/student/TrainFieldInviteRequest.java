package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

/**
 * 私信邀请训练场
 */
public class TrainFieldInviteRequest extends BaseRequestApi<Boolean> {

    private final long trainFieldId;

    public TrainFieldInviteRequest(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        return httpPostParams(ApiPaths.Endpoints.IM_INVITE_TRAIN_FIELD,
                new http.NameValuePair("trainFieldId", "" + trainFieldId)).getJsonObject().getBooleanValue("data");
    }
}
