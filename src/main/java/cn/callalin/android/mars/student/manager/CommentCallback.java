package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.to.CommentSendPost;

/**
 * 点评详情页回调
 */
public interface CommentCallback {

    /**
     * 点评Callback
     *
     * @param commentSendPost
     */
    void sendComment(CommentSendPost commentSendPost);


    /**
     * 创建点评
     * @param content
     * @param studentId
     * @param coachId
     * @param orderId
     */
    void sendCommentWithScore(String content, long studentId, int coachId,String orderId);

    /**
     * 回复点评Callback
     *
     * @param content
     * @param commentId
     * @param orderId
     */
    void sendReply(String content, long commentId, String orderId);

    /**
     * 无责取消
     * @param commentId
     */
    void cancelComment(long commentId);

    /**
     * 无责完成
     * @param commentId
     */
    void completeComment(long commentId);

    /**
     * 点评详情
     *
     * @param commentId
     */
    void loadCommentDetail(long commentId);
}
