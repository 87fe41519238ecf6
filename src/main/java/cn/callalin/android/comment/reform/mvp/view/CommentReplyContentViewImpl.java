package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 详情页中的一条回复
 */
public class CommentReplyContentViewImpl extends TextView implements MvpView {

    public CommentReplyContentViewImpl(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float dp = getResources().getDisplayMetrics().density;
        setPadding((int) (16 * dp), (int) (6 * dp), (int) (16 * dp), (int) (6 * dp));
    }

    @Override
    public View getView() {
        return this;
    }
}
