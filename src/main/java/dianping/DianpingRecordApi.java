/*
 * Wraps the server calls around recorded comments: whether the user may comment, recording a
 * comment, reading filter tags and the comment ids under one tag, and lifting a comment limit.
 * Each method builds its parameters from placeToken and topic and sends one request through
 * BaseApi's GET or POST helpers. It returns the success flag, the parsed data object, or nothing.
 * getTagIdList returns the IdListData type that CommentListRequest.setIdListData takes.
 */
package dianping;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.comment.model.IdListData;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagList;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStatListModel;

import com.alibaba.fastjson.JSON;

import url.UrlBuilder;
import http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 大家说-服务调用
 */
public class DianpingRecordApi extends BaseApi {
    /**
     * 是否允许大家说
     */
    private static final String ALLOW_DIANPING_PATH = "/api/open/v3/dianping-record/allow-dianping.htm";
    /**
     * 记录大家说接口
     */
    private static final String RECORD_DIANPING_PATH = "/api/open/v3/dianping-record/record-dianping.htm";

    /**
     * 获取某个筛选标签下的大家说idList
     */
    private static final String TAG_ID_LIST_PATH = "/api/open/v3/dianping-record/tag-id-list.htm";

    /**
     * 大家说标签列表信息
     */
    private static final String TAG_LIST_PATH = "/api/open/v3/dianping-record/tag-list.htm";

    /**
     * 大家说标签列表信息v2
     */
    private static final String TAG_LIST2_PATH = "/api/open/v3/dianping-record/tag-list2.htm";

    /**
     * 删除禁止大家说限制
     */
    private static final String DELETE_DIANPING_LIMIT_PATH =
            "/api/open/v3/dianping-record/delete-dianping-limit.htm";

    // 请求参数
    private static final String CURSOR_PARAM = "cursor";
    private static final String PLACE_TOKEN_PARAM = "placeToken";
    private static final String TOPIC_PARAM = "topic";
    private static final String TAG_KEY_PARAM = "tagKey";
    private static final String ID_LIST_PARAM = "idList";

    /**
     * 是否允许大家说
     *
     * @param placeToken 版块标识
     * @param topic      主题Id
     * @return 如果接口返回成功, 则允许大家说
     */
    public boolean allowDianping(String placeToken, String topic)
            throws InternalException, ApiException, HttpException {
        // Both values go in the POST body; the answer is only whether the response reports
        // success, and no data is read.
        List<NameValuePair> parameterList = new ArrayList<>();
        parameterList.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));
        parameterList.add(new NameValuePair(TOPIC_PARAM, topic));

        return httpPost(ALLOW_DIANPING_PATH, parameterList).isSuccess();
    }

    /**
     * 记录大家说
     *
     * @param placeToken 版块标识
     * @param topic 主题
     */
    public void recordDianping(String placeToken, String topic)
            throws InternalException, ApiException, HttpException{
        List<NameValuePair> parameterList = new ArrayList<>();
        parameterList.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));
        parameterList.add(new NameValuePair(TOPIC_PARAM, topic));

         // The response is discarded, so the caller learns of a failure only from a thrown
         // exception.
         httpPost(RECORD_DIANPING_PATH, parameterList);
    }

    /**
     * 通过筛选标签获取评论idList
     */
    public IdListData getTagIdList(String placeToken, String topic, String tagKey, int cursor)
            throws InternalException, ApiException, HttpException {
        // String.format places the values into the query exactly as given, so a null argument
        // becomes the text "null".
        String tagIdListPath = String.format(TAG_ID_LIST_PATH + "?placeToken=%s&topic=%s&tagKey=%s",
                placeToken, topic, tagKey);
        // A cursor of 0 or less asks for the first page without a cursor parameter; cursor 20
        // appends "&cursor=20".
        if (cursor > 0) {
            tagIdListPath += "&cursor=" + cursor;
        }

        return httpGetData(tagIdListPath, IdListData.class);
    }

    /**
     * 获取大家说列表详情
     *
     * @param placeToken
     *            板块标识
     */
    public TagList getTagList(String placeToken) throws InternalException,
            ApiException, HttpException {
        List<NameValuePair> parameterList = new ArrayList<>();
        parameterList.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));

        // The tag list is the response data parsed into TagList.
        return httpPost(TAG_LIST_PATH, parameterList).getData(TagList.class);
    }

    /**
     * v2获取大家说列表详情
     *
     * @param placeToken
     *            板块标识
     */
    public TagStatListModel getTagList2(String placeToken) throws InternalException,
            ApiException, HttpException {
        List<NameValuePair> parameterList = new ArrayList<>();
        parameterList.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));

        // Same request as getTagList, sent to the v2 path and parsed into TagStatListModel.
        return httpPost(TAG_LIST2_PATH, parameterList).getData(TagStatListModel.class);
    }

    /**
     * 删除大家说限制接口
     */
    public boolean deleteDianpingLimit(List<Integer> idList, String placeToken, String topic)
            throws InternalException, ApiException, HttpException {
        // An empty id list returns false without contacting the server.
        if (CollectionUtils.isEmpty(idList)) {
            return false;
        }

        List<NameValuePair> parameterList = new ArrayList<>();
        // The ids are sent as one JSON array string: [3, 5] becomes "[3,5]".
        parameterList.add(new NameValuePair(ID_LIST_PARAM, JSON.toJSONString(idList)));
        parameterList.add(new NameValuePair(PLACE_TOKEN_PARAM, placeToken));
        parameterList.add(new NameValuePair(TOPIC_PARAM, topic));
        // Unlike the other write calls, this one sends its parameters in a GET query built by
        // UrlBuilder and returns the response's success flag.
        return httpGet(UrlBuilder.buildUrl(DELETE_DIANPING_LIMIT_PATH,
                parameterList)).isSuccess();

    }
}
