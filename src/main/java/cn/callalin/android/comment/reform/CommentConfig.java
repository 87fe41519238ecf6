package cn.callalin.android.comment.reform;

import cn.callalin.android.comment.reform.mvp.view.CommentStyle;
import cn.callalin.android.comment.sdk.data.CommentTopicData;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * 一个点评列表的设置：地点、题目、广告与显示开关
 */
public class CommentConfig {

    private final String placeToken;
    private String topic;
    private AdOptions listAdOptions;
    private AdOptions detailAdOptions;
    private CommentStyle commentStyle;
    private boolean enableCancelZan = true;
    private boolean showJinghuaIcon = true;
    private boolean showJinghuaTime = true;
    private boolean listJinghuaReply = true;
    private boolean canReplyJinghua = true;
    private CommentTopicData commentTopicData;

    public CommentConfig(String placeToken, String topic) {
        this.placeToken = placeToken;
        this.topic = topic;
    }

    public CommentConfig copy() {
        CommentConfig config = new CommentConfig(placeToken, topic);
        config.listAdOptions = listAdOptions;
        config.detailAdOptions = detailAdOptions;
        config.commentStyle = commentStyle;
        config.enableCancelZan = enableCancelZan;
        config.showJinghuaIcon = showJinghuaIcon;
        config.showJinghuaTime = showJinghuaTime;
        config.listJinghuaReply = listJinghuaReply;
        config.canReplyJinghua = canReplyJinghua;
        config.commentTopicData = commentTopicData;
        return config;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public AdOptions getListAdOptions() {
        return listAdOptions;
    }

    public void setListAdOptions(AdOptions listAdOptions) {
        this.listAdOptions = listAdOptions;
    }

    public AdOptions getDetailAdOptions() {
        return detailAdOptions;
    }

    public void setDetailAdOptions(AdOptions detailAdOptions) {
        this.detailAdOptions = detailAdOptions;
    }

    public CommentStyle getCommentStyle() {
        return commentStyle;
    }

    public void setCommentStyle(CommentStyle commentStyle) {
        this.commentStyle = commentStyle;
    }

    public boolean isEnableCancelZan() {
        return enableCancelZan;
    }

    public void setEnableCancelZan(boolean enableCancelZan) {
        this.enableCancelZan = enableCancelZan;
    }

    public boolean isShowJinghuaIcon() {
        return showJinghuaIcon;
    }

    public void setShowJinghuaIcon(boolean showJinghuaIcon) {
        this.showJinghuaIcon = showJinghuaIcon;
    }

    public boolean isShowJinghuaTime() {
        return showJinghuaTime;
    }

    public void setShowJinghuaTime(boolean showJinghuaTime) {
        this.showJinghuaTime = showJinghuaTime;
    }

    public boolean isListJinghuaReply() {
        return listJinghuaReply;
    }

    public void setListJinghuaReply(boolean listJinghuaReply) {
        this.listJinghuaReply = listJinghuaReply;
    }

    public boolean isCanReplyJinghua() {
        return canReplyJinghua;
    }

    public void setCanReplyJinghua(boolean canReplyJinghua) {
        this.canReplyJinghua = canReplyJinghua;
    }

    public CommentTopicData getCommentTopicData() {
        return commentTopicData;
    }

    public void setCommentTopicData(CommentTopicData commentTopicData) {
        this.commentTopicData = commentTopicData;
    }
}
