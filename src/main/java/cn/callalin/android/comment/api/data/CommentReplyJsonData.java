package cn.callalin.android.comment.api.data;

import java.io.Serializable;

/**
 * 点评的一条回复
 */
public class CommentReplyJsonData implements Serializable {

    private long replyId;
    private long dianpingId;
    private long replyReplyId;
    private String content;
    private String nickname;
    private String replyNickname;
    private long createTime;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getDianpingId() {
        return dianpingId;
    }

    public void setDianpingId(long dianpingId) {
        this.dianpingId = dianpingId;
    }

    public long getReplyReplyId() {
        return replyReplyId;
    }

    public void setReplyReplyId(long replyReplyId) {
        this.replyReplyId = replyReplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
