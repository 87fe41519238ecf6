package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 详情页中的一条回复
 */
public class CommentReplyContentViewImpl extends TextView implements MvpView {

    public CommentReplyContentViewImpl(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
