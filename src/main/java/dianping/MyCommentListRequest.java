/*
 * Fetches the current user's comments for one topic and place token as raw CommonCommentItem
 * objects, without the display conversion that the other comment requests apply. It overrides both
 * the host and the sign key getters, so it calls a different host and signs with a different key
 * than the base class.
 */
package dianping;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommonCommentItem;

import java.util.List;

/**
 * 获取我的评论列表请求
 */
public class MyCommentListRequest extends BaseCommentRequest<List<CommonCommentItem>> {

    private long topic;
    private String placeToken;

    public MyCommentListRequest(long topic, String placeToken) {
        this.topic = topic;
        this.placeToken = placeToken;
    }

    /**
     * Both parameters are always appended, and the response data is read as a list of
     * CommonCommentItem.
     */
    @Override
    public List<CommonCommentItem> request() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/dianping-record/my-list.htm").buildUpon();
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("placeToken", placeToken);

        return httpGetDataList(builder.build().toString(), CommonCommentItem.class);
    }

    /**
     * The setters return this, so they can be chained after the constructor to change the next
     * request.
     */
    public MyCommentListRequest setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    public MyCommentListRequest setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    /**
     * Uses MarsApiConfig.getApiHost() instead of the default host that the base class returns.
     */
    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_DIANPING_RECORD_SIGN_KEY";
    }
}
