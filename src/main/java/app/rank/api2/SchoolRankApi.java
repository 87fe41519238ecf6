/*
 * Talks to two school-ranking endpoints on the Mars API host. One posts a paged query for ranked
 * schools, and the other asks whether a city has passing-rate data. Both go through the ApiClient
 * base, which uses the host and sign key from the overrides. The ranking query also reads the
 * current school id from the application's UserSettings, so it depends on that singleton being
 * available.
 */
package app.rank.api2;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingList;

import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import url.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class SchoolRankApi extends ApiClient {
    private static final String SCHOOL_RANK_PATH = "/api/open/v3/evtetec/list-rank.htm";
    private static final String CITY_PASSING_RATE_PATH = "/api/open/v3/evtetec/city-has-passing-rate.htm";
    /**
     * Shared by both requests so that the city parameter has the same name in the form post and in
     * the query string.
     */
    private static final String CITY_CODE_PARAM = "cityCode";

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * cityCode is left out when empty. evtetecId is always sent from the stored school id, so the
     * server always receives it alongside page and limit.
     */
    public SchoolRankingList fetchSchoolRanking(String cityCode, int page, int limit) throws InternalException, ApiException, HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        if (StringUtils.isNotEmpty(cityCode)) {
            valuePairs.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        }
        valuePairs.add(new NameValuePair("page", String.valueOf(page)));
        valuePairs.add(new NameValuePair("limit", String.valueOf(limit)));
        // The school id comes from the app-wide settings, not from a parameter, so every ranking
        // call is tied to the school currently stored there.
        UserSettings setting = MyApplication.getInstance().getAppModule();
        // String.valueOf turns the stored id into its text form whatever its numeric type, and it
        // is sent even when no school has been chosen.
        valuePairs.add(new NameValuePair("evtetecId", String.valueOf(setting.getSchoolId())));
        return httpPost(SCHOOL_RANK_PATH, valuePairs).getData(SchoolRankingList.class);
    }

    /**
     * Unlike fetchSchoolRanking, cityCode is sent even when empty, and this call uses GET with the
     * parameters encoded into the URL by UrlBuilder.
     */
    public Boolean hasPassingRate(String cityCode) throws InternalException, ApiException, HttpException {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(CITY_CODE_PARAM, cityCode));
        // The answer is read from the "hasPassingRate" field of the response's data object.
        return httpGet(UrlBuilder.build(CITY_PASSING_RATE_PATH, params)).getData().getBoolean("hasPassingRate");
    }
}
