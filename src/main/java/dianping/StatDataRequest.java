/*
 * Fetches comment statistics for one topic and place token as a CommentHeaderInfo. Unlike the
 * comment requests, it extends BaseRequestApi directly. The chained setters can change the values
 * between calls, and each fetch reads the current values.
 */
package dianping;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommentHeaderInfo;

/**
 * 获取评论统计信息
 */
public class StatDataRequest extends BaseRequestApi {

    private long topic;
    private String placeToken;

    public StatDataRequest(long topic, String placeToken) {
        this.topic = topic;
        this.placeToken = placeToken;
    }

    /**
     * The result is the same CommentHeaderInfo that fetchStatData returns, typed as Object for
     * BaseRequestApi.
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchStatData();
    }

    /**
     * Topic is sent as decimal text and placeToken as given; topic 7, for example, is sent as
     * topic=7.
     */
    public CommentHeaderInfo fetchStatData() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse("/api/open/v3/dianping-record/stat-data.htm").buildUpon();
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("placeToken", placeToken);
        return httpGetData(builder.build().toString(), CommentHeaderInfo.class);
    }

    /**
     * Each setter changes what the next fetchStatData call sends and returns this for chaining.
     */
    public StatDataRequest setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    public StatDataRequest setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }
}
