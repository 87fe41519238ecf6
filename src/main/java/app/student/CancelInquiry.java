/*
 * Cancels the current user's inquiry with a GET request and returns the boolean "data" field of
 * the JSON reply. Both cancel values are optional. Their setters return this, so they can be
 * chained before request(). Each value is sent only when it holds a usable value.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseRequestApi;

import java.util.ArrayList;
import java.util.List;

import http.NameValuePair;
import url.UrlBuilder;

public class CancelInquiry extends BaseRequestApi<Boolean> {
    /**
     * -1 means "not set". Any value of 0 or more is sent, so 0 is a real reason code that goes out
     * as cancelReason=0.
     */
    private int cancelReason = -1;
    private String extraCancelReason;

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        if (this.cancelReason >= 0) {
            params.add(new NameValuePair("cancelReason", String.valueOf(this.cancelReason)));
        }
        // Null and empty text are both skipped, so no empty extraCancelReason parameter is ever
        // sent.
        if (StringUtils.isNotEmpty(this.extraCancelReason)) {
            params.add(new NameValuePair("extraCancelReason", this.extraCancelReason));
        }
        // The parameters are passed as a list, so with neither value set the request goes to the
        // bare cancel path.
        return httpGet(UrlBuilder.buildUrl("/api/open/v3/user-inquiry/cancel.htm", params)).getJsonObject().getBooleanValue("data");
    }

    public CancelInquiry setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
        return this;
    }

    public CancelInquiry setExtraCancelReason(String extraCancelReason) {
        this.extraCancelReason = extraCancelReason;
        return this;
    }
}
