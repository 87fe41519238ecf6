package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 详情页中的一条回复
 */
public class CommentReplyContentViewImpl extends TextView implements MvpView {

    public CommentReplyContentViewImpl(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(DimensionUtils.dip2px(16), DimensionUtils.dip2px(6), DimensionUtils.dip2px(16), DimensionUtils.dip2px(6));
    }

    @Override
    public View getView() {
        return this;
    }
}
