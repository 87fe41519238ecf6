package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.api.po.CommentItemData;

import dianping.BaseCommentRequest;

/**
 * 点评详情
 */
public class CommentDetailRequest extends BaseCommentRequest<CommentItemData> {
    private final long commentId;

    public CommentDetailRequest(long commentId) {
        this.commentId = commentId;
    }

    @Override
    public CommentItemData request() throws InternalException, ApiException, HttpException {
        return fetchComment();
    }

    public CommentItemData fetchComment() throws InternalException, ApiException, HttpException {
        return getCommentItem(commentId);
    }
}
