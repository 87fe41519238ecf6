package draft;

import java.io.Serializable;

/**
 * 待发表的回复：所属点评、被回复的回复与内容
 */
public class ReplyDraft implements Serializable {

    private long commentId;
    private long replyReplyId;
    private String content;
    private String location;
    private String address;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
