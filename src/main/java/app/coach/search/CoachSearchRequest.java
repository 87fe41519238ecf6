/*
 * Sends a list of coach contact entries to a coach search endpoint as a single JSON form field,
 * and parses the response's data array into ResultCoachInfo objects.
 */
package app.coach.search;

import http.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.bind.model.RequestCoachInfo;
import cn.callalin.android.mars.student.refactor.business.bind.model.ResultCoachInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CoachSearchRequest extends BaseApi {
    private static final String PARAM_COACH_LIST = "coachInfoList";
    private static final String SEARCH_PATH = "/api/open/v3/coach/search-with-telephone-directory.htm";

    public List<ResultCoachInfo> searchCoaches(List<RequestCoachInfo> coachInfoList) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // fastjson serializes the whole list into one string under coachInfoList, so an empty list
        // is sent as "[]". Nothing is caught here, and any exception from httpPost goes to the
        // caller.
        params.add(new NameValuePair(PARAM_COACH_LIST, JSON.toJSONString(coachInfoList)));
        return httpPost(SEARCH_PATH, params).getDataArray(ResultCoachInfo.class);
    }
}
