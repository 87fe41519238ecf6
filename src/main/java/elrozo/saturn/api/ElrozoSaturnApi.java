/*
 * Wraps two open Saturn endpoints on top of CacheApi: a question-recommendation lookup by car kind
 * and a paged daily-topic feed. The host, the sign key and the extra _saturnVersion parameter are
 * read from the SaturnManager singleton on every call, so the class keeps no state of its own.
 */
package elrozo.saturn.api;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import com.zenranix.elrozo.android.saturn.data.ElrozoAskRecommendData;

import java.util.HashMap;
import java.util.Map;

import saturn.SaturnManager;

public class ElrozoSaturnApi extends CacheApi {

    public ElrozoAskRecommendData fetchAskRecommend(long carKindId) throws InternalException, ApiException, HttpException {
        // The id goes into the tagId query parameter, and the response body is mapped onto
        // ElrozoAskRecommendData.
        return httpGetData("/api/open/business/elrozo/recommend-wenda.htm?tagId=" + carKindId,ElrozoAskRecommendData.class);
    }

    public FetchMoreResponse<TopicListJsonData> fetchDailyTopics(String callalinId,PageCursorRequest pageCursorRequest) throws InternalException, ApiException, HttpException {
        // Paging is left to the helper, which gets the cursor request along with the base path
        // that already carries callalinId.
        return httpGetFetchMoreResponse(new StringBuilder().append("/api/open/elrozo/daily.htm")
                .append("?callalinId=" + callalinId),pageCursorRequest,TopicListJsonData.class);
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
        // The map is built fresh on each call, so a version change in SaturnManager reaches the
        // next request.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("_saturnVersion", SaturnManager.getInstance().getSaturnVersion());
        return paramsMap;
    }
}
