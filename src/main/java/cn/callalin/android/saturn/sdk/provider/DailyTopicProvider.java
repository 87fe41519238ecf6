package cn.callalin.android.saturn.sdk.provider;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * 每日话题的来源：按用户与游标取一页话题
 */
public interface DailyTopicProvider {

    FetchMoreResponse<TopicListJsonData> fetchDailyTopics(String callalinId, PageCursorRequest cursorRequest)
            throws InternalException, ApiException, HttpException;
}
