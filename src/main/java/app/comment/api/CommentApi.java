/*
 * Wraps the comment service's endpoints: creating comments and replies, liking and unliking,
 * paging comment and reply lists, viewing one comment, loading the jinghua data and the comment
 * count for a question, and deleting replies. Write calls build a NameValuePair form list and POST
 * it; read calls build a query string and GET it. Results come back either as typed data objects
 * through getData or as a single field read from the raw JSON envelope. Host, sign key and extra
 * parameters come from the CommentCacheApi overrides, and the checked exceptions of the HTTP layer
 * reach the caller unchanged.
 */
package app.comment.api;

import draft.DianpingDraft;
import draft.ReplyDraft;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import http.NameValuePair;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Api
 */
public class CommentApi extends CommentCacheApi {

    /**
     * 创建点评
     *
     * @param draft
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CommentListJsonData createDianping(DianpingDraft draft) throws InternalException, ApiException, HttpException {
        // Text fields are added as the draft holds them; placeToken and topic are the same pair
        // that fetchDianpingPage sends when listing comments.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("placeToken", draft.getPlaceToken()));
        params.add(new NameValuePair("topic", draft.getTopic()));
        params.add(new NameValuePair("content", draft.getContent()));
        params.add(new NameValuePair("location", draft.getLocation()));
        params.add(new NameValuePair("address", draft.getAddress()));
        // The image list is sent only when it has entries, serialized by fastjson into one JSON
        // string value; a null or empty list leaves the imageList key out entirely.
        if (CollectionUtils.isNotEmpty(draft.getImageList())) {
            params.add(new NameValuePair("imageList", JSON.toJSONString(draft.getImageList())));
        }
        ApiResponse response = httpPost("/api/open/dianping/create.htm", params);
        return response.getData(CommentListJsonData.class);
    }

    /**
     * 创建回复
     *
     * @param draft
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CommentReplyJsonData createReply(ReplyDraft draft) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Both ids are turned into text with String.valueOf, so the draft's reply-reply id travels
        // as replyId next to the comment id.
        params.add(new NameValuePair("dianpingId", String.valueOf(draft.getCommentId())));
        params.add(new NameValuePair("replyId", String.valueOf(draft.getReplyReplyId())));
        params.add(new NameValuePair("content", draft.getContent()));
        params.add(new NameValuePair("location", draft.getLocation()));
        params.add(new NameValuePair("address", draft.getAddress()));
        ApiResponse response = httpPost("/api/open/dianping-reply/create.htm", params);
        return response.getData(CommentReplyJsonData.class);
    }

    /**
     * 点赞
     *
     * @param id
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean zan(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("dianpingId", String.valueOf(id)));
        ApiResponse apiResponse = httpPost("/api/open/dianping/zan.htm", params);
        // The result is the boolean in the envelope's data field rather than a typed object;
        // cancelZan reads its answer the same way.
        return apiResponse.getJsonObject().getBoolean("data");
    }

    /**
     * 取消点赞
     *
     * @param id
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean cancelZan(long id) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("dianpingId", String.valueOf(id)));
        ApiResponse apiResponse = httpPost("/api/open/dianping/cancel-zan.htm", params);
        return apiResponse.getJsonObject().getBoolean("data");
    }

    /**
     * 获取一页点评
     *
     * @param placeToken 地点标识
     * @param topic 题目标识
     * @param asc       作为 reverse 参数传递
     * @param cursor    页游标request
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public FetchMoreResponse<CommentListJsonData> fetchDianpingPage(String placeToken, String topic, boolean asc, PageCursorRequest cursor) throws InternalException, ApiException, HttpException {
        // Values are appended to the query string as given; asc is sent as reverse, e.g. asc=true
        // gives &reverse=true, and the cursor is handed to httpGetFetchMoreResponse separately.
        StringBuilder url = new StringBuilder("/api/open/dianping/list.htm");
        url.append("?placeToken=").append(placeToken);
        url.append("&topic=").append(topic);
        url.append("&reverse=").append(String.valueOf(asc));
        return httpGetFetchMoreResponse(url, cursor, CommentListJsonData.class);
    }

    /**
     * 供pagefetcher使用的接口
     *
     * @param placeToken
     * @param topic
     * @param asc
     * @param pageModel
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public List<CommentListJsonData> loadDianpingPage(String placeToken, String topic, boolean asc, PageModel pageModel) throws InternalException, ApiException, HttpException {
        // Adapts the page fetcher's PageModel to the cursor API: the model's current cursor seeds
        // the request, and after the fetch the next cursor and hasMore flag are written back so
        // the following call continues where this page ended. The model is only updated once the
        // fetch returns, so a thrown exception leaves it unchanged.
        PageCursorRequest request = new PageCursorRequest();
        request.setCursor(pageModel.getCursor());
        FetchMoreResponse<CommentListJsonData> response = fetchDianpingPage(placeToken, topic, asc, request);
        pageModel.setNextPageCursor(response.getCursor());
        pageModel.setHasMore(response.isHasMore());
        return response.getList();
    }

    public CommentListJsonData getDianping(long id) throws InternalException, ApiException, HttpException {
        // The id goes straight into the query, and httpGetData unwraps the response into one
        // CommentListJsonData.
        return httpGetData("/api/open/dianping/view.htm?id=" + id, CommentListJsonData.class);
    }

    /**
     * 获取一页回复
     *
     * @param dianpingId 点评Id
     * @param cursor     游标request
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public FetchMoreResponse<CommentReplyJsonData> fetchReplyPage(long dianpingId, PageCursorRequest cursor) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/dianping-reply/list.htm");
        // Replies are paged per comment with the same cursor mechanism as comment pages.
        url.append("?dianpingId=").append(dianpingId);
        return httpGetFetchMoreResponse(url, cursor, CommentReplyJsonData.class);
    }

    /**
     * 获取精华
     *
     * @param tiku
     * @param shitiIdSign
     * @return
     * @throws InternalException
     * @throws ApiException
     */
    public JinghuaJsonData getJinghua(String tiku, String shitiIdSign) throws InternalException, ApiException, HttpException {
        // tiku and shitiIdSign are sent as placeToken and topic, the same query pair used for
        // comment lists, so a question is identified the same way in both calls.
        ApiResponse response = httpGet("/api/open/shiti/jinghua-list.htm?placeToken=" + tiku + "&topic=" + shitiIdSign);
        return response.getData(JinghuaJsonData.class);
    }

    /**
     * 获取题目点评数
     *
     * @param tiku        题库标识
     * @param shitiIdSign 试题标识
     * @return
     * @throws InternalException
     * @throws ApiException
     */
    public int countDianping(String tiku, String shitiIdSign) throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/dianping/dianping-count.htm?placeToken=" + tiku + "&topic=" + shitiIdSign);
        // The count is the integer in the envelope's data field.
        return response.getJsonObject().getInteger("data");
    }

    /**
     * 删除回复
     *
     * @param replyId 回复id
     * @return
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public boolean deleteReply(long replyId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("replyId", String.valueOf(replyId)));
        ApiResponse response = httpPost("/api/open/dianping-reply/delete.htm", params);
        // Success is taken from the envelope's success flag; the data field is not read.
        return response.isSuccess();
    }
}
