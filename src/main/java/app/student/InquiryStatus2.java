/*
 * Queries the user's sign-up status for a city and decodes the reply as InquiryStatusData. Call
 * setCityCode() before the request, because the URL is rebuilt from the field on each call.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;

/**
 * Raw BaseRequestApi, so request() returns Object. Callers wanting the typed result call
 * getInquiryStatus() directly.
 */
public class InquiryStatus2 extends BaseRequestApi {
    private String cityCode;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return getInquiryStatus();
    }

    public InquiryStatusData getInquiryStatus() throws InternalException, ApiException, HttpException {
        android.net.Uri.Builder builder = Uri.parse("/api/open/v3/user-inquiry/get-baoming-status.htm").buildUpon();
        // If setCityCode() was never called, the field is null and is still passed to
        // appendQueryParameter as it stands.
        builder.appendQueryParameter("cityCode", this.cityCode);
        return httpGetData(builder.toString(), InquiryStatusData.class);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
