/*
 * Posts a userOfferId as a form field to the user-inquiry baoming path and returns the boolean
 * data field of the JSON reply.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名
 */
public class BaomingRequest extends BaseRequestApi<Boolean> {
    /**
     * Stays 0 unless setUserOfferId runs before request(); if it does not, "0" is posted.
     */
    private long userOfferId;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<http.NameValuePair> pairs = new ArrayList<>();
        pairs.add(new http.NameValuePair("userOfferId", "" + userOfferId));
        return httpPost(ApiPaths.Endpoints.USER_INQUIRY_BAOMING, pairs).getJsonObject().getBooleanValue("data");
    }

    public void setUserOfferId(long userOfferId) {
        this.userOfferId = userOfferId;
    }
}
