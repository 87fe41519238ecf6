/*
 * Fetches a coach's phone number by posting the coach id to the phone endpoint through BaseApi's
 * httpPost and reading the phone string from the response data.
 */
package coach.api;

import http.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;

import java.util.ArrayList;
import java.util.List;

public class CoachPhoneApi extends BaseApi {
    private static final String PHONE_PATH = "/api/open/v3/coach/phone.htm";
    private static final String ID_PARAM = "id";

    public String getPhoneByCoachId(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(ID_PARAM, String.valueOf(id)));

        // The id goes out as a decimal string under the id parameter, and any declared exception
        // from httpPost reaches the caller.
        return httpPost(PHONE_PATH, params).getData().getString("phone");
    }

}
