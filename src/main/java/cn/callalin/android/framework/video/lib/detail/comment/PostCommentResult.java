package cn.callalin.android.framework.video.lib.detail.comment;

import cn.callalin.android.framework.video.lib.common.model.entity.BooleanResultRsp;

/**
 * 发表评论的应答: 结果、审核状态和提示语
 */
public class PostCommentResult extends BooleanResultRsp {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
