package presenter;

import android.text.TextUtils;

import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.mvp.model.CommentReplyModel;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyContentViewImpl;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 一条回复：“昵称 回复 昵称：内容”
 */
public class CommentReplyContentPresenter extends BasePresenter<CommentReplyContentViewImpl, CommentReplyModel> {

    public CommentReplyContentPresenter(CommentReplyContentViewImpl view) {
        super(view);
    }

    @Override
    public void bind(CommentReplyModel model) {
        view.setText(replyText(model.getReply()));
    }

    static String replyText(CommentReplyJsonData reply) {
        StringBuilder text = new StringBuilder();
        text.append(reply.getNickname());
        if (!TextUtils.isEmpty(reply.getReplyNickname())) {
            text.append(" \u56de\u590d ").append(reply.getReplyNickname());
        }
        return text.append("\uff1a").append(reply.getContent()).toString();
    }
}
