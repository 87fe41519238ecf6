package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;
import saturn.api.BaseApi;

/**
 * 给帖子点赞、取消点赞，按游标取点赞的用户；失败时抛出异常
 */
public class ZanRequester extends BaseApi {

    private static final String ZAN_PATH = "/api/open/topic/zan.htm";
    private static final String CANCEL_ZAN_PATH = "/api/open/topic/cancel-zan.htm";
    private static final String ZAN_LIST_PATH = "/api/open/topic/zan-list.htm?topicId=";

    public void zan(long topicId) throws InternalException, ApiException, HttpException {
        httpPost(ZAN_PATH, topicParams(topicId));
    }

    public void cancelZan(long topicId) throws InternalException, ApiException, HttpException {
        httpPost(CANCEL_ZAN_PATH, topicParams(topicId));
    }

    public List<UserSimpleJsonData> fetchZanList(long topicId, PageModel pageModel) throws InternalException, ApiException, HttpException {
        PageCursorRequest request = new PageCursorRequest();
        request.setCursor(pageModel.getCursor());
        FetchMoreResponse<UserSimpleJsonData> response = httpGetFetchMoreResponse(new StringBuilder(ZAN_LIST_PATH).append(topicId),
                request, UserSimpleJsonData.class);
        if (response.getList() == null) {
            return new ArrayList<>();
        }
        pageModel.setNextPageCursor(response.getCursor());
        pageModel.setHasMore(response.isHasMore());
        return response.getList();
    }

    private static List<NameValuePair> topicParams(long topicId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        return params;
    }
}
