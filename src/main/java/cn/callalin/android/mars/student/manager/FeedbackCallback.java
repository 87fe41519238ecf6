package cn.callalin.android.mars.student.manager;

/**
 * orderId is a String here, and signScore is an int.
 */
public interface FeedbackCallback {

    /**
     * 签到反馈提交
     *
     * @param orderId
     * @param content
     * @param contact
     * @param signScore
     */
    void submitFeedback(String orderId, String content, String contact, int signScore);
}
