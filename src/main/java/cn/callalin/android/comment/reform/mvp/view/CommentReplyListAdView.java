package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 回复列表中的广告位
 */
public class CommentReplyListAdView extends FrameLayout implements MvpView {

    public CommentReplyListAdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    public View getView() {
        return this;
    }
}
