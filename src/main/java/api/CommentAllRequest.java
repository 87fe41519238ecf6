package api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;

import app.student.ApiPaths;
import dianping.BaseCommentRequest;

/**
 * 全部点评：按 placeToken 与 topic 从 cursor 起取一页
 */
public class CommentAllRequest extends BaseCommentRequest<PageModuleData<CommentItemData>> {
    private String placeToken;
    private long topic;
    private int cursor;

    @Override
    public PageModuleData<CommentItemData> request() throws InternalException, ApiException, HttpException {
        return fetchPage();
    }

    public PageModuleData<CommentItemData> fetchPage() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(ApiPaths.Endpoints.DIANPING_LIST).buildUpon();
        builder.appendQueryParameter("placeToken", placeToken);
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("cursor", String.valueOf(cursor));
        return getCommentPage(builder.build().toString(), null);
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }
}
