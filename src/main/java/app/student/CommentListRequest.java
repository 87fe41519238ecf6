package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;

import dianping.BaseCommentRequest;

/**
 * 点评列表：按 topic 与 placeToken 取一页点评，studentDianping 时取学员点评记录
 */
public class CommentListRequest extends BaseCommentRequest<PageModuleData<CommentItemData>> {
    private long topic;
    private String placeToken;
    private boolean studentDianping;

    @Override
    public PageModuleData<CommentItemData> request() throws InternalException, ApiException, HttpException {
        return fetchPage();
    }

    public PageModuleData<CommentItemData> fetchPage() throws InternalException, ApiException, HttpException {
        String path = studentDianping ? ApiPaths.Endpoints.DIANPING_RECORD_LIST : ApiPaths.Endpoints.DIANPING_LIST;
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("topic", String.valueOf(topic));
        builder.appendQueryParameter("placeToken", placeToken);
        return getCommentPage(builder.build().toString(), null);
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public boolean getStudentDianping() {
        return studentDianping;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }
}
