/*
 * Wraps two phone-verification endpoints over BaseApi.httpPost. One is a check call that sends a
 * fixed version parameter and parses the reply as CheckSmsResponse. The other is a submit call
 * that posts an SMS id and its code. Failures surface as the declared InternalException,
 * ApiException or HttpException.
 */
package app.api2;

import http.NameValuePair;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.ArrayList;
import java.util.List;

public class PhoneVerifyApi extends BaseApi {

    public static final int smsCheckCode = 20023;

    public CheckSmsResponse checkPhoneVerify() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("version", "1.1"));
        ApiResponse response = httpPost("/verify-phone/check.htm", params);
        return response.getData(CheckSmsResponse.class);
    }

    public void submitSmsCode(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("smsId", smsId));
        params.add(new NameValuePair("smsCode", smsCode));
        // The response is not read, so the caller learns only whether httpPost threw.
        httpPost("/verify-phone/submit.htm", params);
    }

}
