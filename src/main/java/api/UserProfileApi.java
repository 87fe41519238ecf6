package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.AskTagListData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import saturn.api.BaseApi;

/**
 * 个人主页的列表接口：用户的帖子、用户的提问，以及没有提问时推荐去提问的标签
 */
public class UserProfileApi extends BaseApi {

    public FetchMoreResponse<TopicListJsonData> getUserTopicList(String userId, PageCursorRequest request)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/user/topic-list.htm?userId=").append(userId);
        return httpGetFetchMoreResponse(url, request, TopicListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getUserAskList(String userId, PageCursorRequest request)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/user/ask-list.htm?userId=").append(userId);
        return httpGetFetchMoreResponse(url, request, TopicListJsonData.class);
    }

    /**
     * A null city code is left out of the request.
     */
    public AskTagListData getAskTagList(long tagId, String schoolCode, String cityCode)
            throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/ask/tag-list.htm?tagId=").append(tagId)
                .append("&schoolCode=").append(schoolCode);
        if (cityCode != null) {
            url.append("&cityCode=").append(cityCode);
        }
        return httpGetData(url.toString(), AskTagListData.class);
    }
}
