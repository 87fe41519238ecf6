package presenter;

import android.widget.TextView;

import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyListView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;

/**
 * 点评下的回复：每条回复一行“昵称：内容”
 */
public class CommentReplyListPresenter extends BasePresenter<CommentReplyListView, CommentItemModel> {

    public CommentReplyListPresenter(CommentReplyListView view) {
        super(view);
    }

    @Override
    public void bind(CommentItemModel model) {
        view.removeAllViews();
        List<CommentReplyJsonData> replyList = model.getData().getReplyList();
        if (replyList == null) {
            return;
        }
        for (CommentReplyJsonData reply : replyList) {
            TextView textView = new TextView(view.getContext());
            textView.setText(CommentReplyContentPresenter.replyText(reply));
            view.addView(textView);
        }
    }
}
