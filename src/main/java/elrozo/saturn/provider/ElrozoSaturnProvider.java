package elrozo.saturn.provider;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.provider.DailyTopicProvider;

import elrozo.saturn.api.ElrozoSaturnApi;

/**
 * A fresh ElrozoSaturnApi per call is enough, because that class has no fields and takes its host
 * and sign key from SaturnManager.
 */
public class ElrozoSaturnProvider implements DailyTopicProvider {
    @Override
    public FetchMoreResponse<TopicListJsonData> fetchDailyTopics(String callalinId,PageCursorRequest cursorRequest) throws InternalException, ApiException, HttpException {
        ElrozoSaturnApi elrozoSaturnApi = new ElrozoSaturnApi();
        return elrozoSaturnApi.fetchDailyTopics(callalinId,cursorRequest);
    }
}
