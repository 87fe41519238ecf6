package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

import app.student.ApiPaths;
import dianping.BaseCommentRequest;
import http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表点评：学员点评记录走 dianping-record 接口
 */
public class CommentSendRequest extends BaseCommentRequest<CommentItemSendData> {
    private CommentSendPost post;

    public void setPost(CommentSendPost post) {
        this.post = post;
    }

    @Override
    public CommentItemSendData request() throws InternalException, ApiException, HttpException {
        return fetchSendResult();
    }

    public CommentItemSendData fetchSendResult() throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("placeToken", post.getPlaceToken()));
        params.add(new NameValuePair("topic", String.valueOf(post.getTopic())));
        params.add(new NameValuePair("parentPlaceToken", post.getParentPlaceToken()));
        params.add(new NameValuePair("parentTopic", String.valueOf(post.getParentTopic())));
        params.add(new NameValuePair("content", post.getContent()));
        params.add(new NameValuePair("moreComments", post.getMoreComments()));
        params.add(new NameValuePair("tags", post.getTags()));
        params.add(new NameValuePair("images", post.getImages()));
        params.add(new NameValuePair("anonymity", String.valueOf(post.isAnonymity())));
        params.add(new NameValuePair("score1", String.valueOf(post.getScore1())));
        params.add(new NameValuePair("score2", String.valueOf(post.getScore2())));
        params.add(new NameValuePair("score3", String.valueOf(post.getScore3())));
        params.add(new NameValuePair("avgScore", String.valueOf(post.getAvgScore())));
        params.add(new NameValuePair("subject", String.valueOf(post.getSubject())));
        params.add(new NameValuePair("registerPrice", String.valueOf(post.getRegisterPrice())));
        params.add(new NameValuePair("extraPrice", String.valueOf(post.getExtraPrice())));
        params.add(new NameValuePair("takeDriveLicenseLengthTime", String.valueOf(post.getTakeDriveLicenseLengthTime())));
        String path = post.isStudentDianping() ? ApiPaths.Endpoints.DIANPING_RECORD_CREATE : ApiPaths.Endpoints.DIANPING_CREATE;
        return postComment(path, params);
    }
}
