/*
 * Posts a coach-ranking query to the Mars API host and turns the response data into a
 * CoachRankingList. The ApiClient base sends each request using the host and sign key from the two
 * overrides here. fetchCoachRanking builds its form pairs in a fixed order: rank type, page and
 * limit first, then the optional ids or the located city code.
 */
package app.rank.api2;

import app.location.CityLocationManager;
import http.NameValuePair;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType;

import java.util.ArrayList;
import java.util.List;

public class CoachRankApi extends ApiClient {

    /**
     * Relative path that is resolved against the host returned by getApiHost.
     */
    private static final String COACH_RANK_PATH = "/api/open/v3/coach/coach-rank.htm";

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * coachId and evtetecId are each sent only when non-empty. When both are empty, the located
     * city code is sent instead, so a ranking is always scoped by coach, school or city.
     */
    public CoachRankingList fetchCoachRanking(RankType type, int page, int limit, String coachId, String evtetecId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // type is dereferenced without a check, so passing a null RankType throws
        // NullPointerException before any request is built.
        valuePairs.add(new NameValuePair("rankType", type.getType()));
        // page and limit are sent as decimal text with no range check, so page 2 and limit 20
        // become "2" and "20".
        valuePairs.add(new NameValuePair("page", String.valueOf(page)));
        valuePairs.add(new NameValuePair("limit", String.valueOf(limit)));
        if (StringUtils.isNotEmpty(coachId)) {
            valuePairs.add(new NameValuePair("coachId", coachId));
        }
        if (StringUtils.isNotEmpty(evtetecId)) {
            valuePairs.add(new NameValuePair("evtetecId", evtetecId));
        }
        // Both ids are tested again here, so sending one id or both suppresses the city code, and
        // only the case with neither id adds it.
        if (StringUtils.isEmpty(coachId) && StringUtils.isEmpty(evtetecId)) {
            valuePairs.add(new NameValuePair("cityCode", CityLocationManager.getInstance().getCityCode()));
        }
        // Posts the pairs to the coach-rank path and parses the response's data section into a
        // CoachRankingList.
        return httpPost(COACH_RANK_PATH, valuePairs).getData(CoachRankingList.class);
    }
}
