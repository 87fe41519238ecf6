/*
 * Fetches two kinds of Saturn data over POST: the newest topics for a user and the wenda home data
 * for an evtetec code. Each method builds a one-entry parameter list, posts it with the httpPost
 * inherited from CacheApi, and maps the response data to a list or a single model. The host, sign
 * key and extra parameters come from the overridden hooks, which all read the SaturnManager
 * singleton.
 */
package api.saturn;

import http.NameValuePair;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.refactor.business.saturn.data.WendaJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import saturn.SaturnManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvtetecSaturnApi extends CacheApi {
    private static final String NEWEST_TOPIC_URL = "/api/open/business/jiaolianbaodian/newest-topic.htm";
    private static final String EVTETEC_CODE_PARAM = "evtetecCode";
    private static final String USER_ID_PARAM = "userId";

    public List<TopicListJsonData> getNewestTopics(String userId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(USER_ID_PARAM, userId));
        // The user id is the only parameter sent from here, and the response's data array is
        // mapped to TopicListJsonData items.
        return httpPost(NEWEST_TOPIC_URL, params).getDataArray(TopicListJsonData.class);
    }

    public WendaJsonData getWendaHome(String evtetecCode) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(EVTETEC_CODE_PARAM, evtetecCode));
        // The path is written inline here, and the response data maps to one WendaJsonData object.
        return httpPost("/api/open/business/evtetec-wenda/home.htm", params).getData(WendaJsonData.class);
    }

    @Override
    protected String getApiHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> extraParams = new HashMap<>();
        // A new map is built on each call, holding only _saturnVersion as SaturnManager reports it
        // at that moment.
        extraParams.put("_saturnVersion", SaturnManager.getInstance().getSaturnVersion());
        return extraParams;
    }
}
