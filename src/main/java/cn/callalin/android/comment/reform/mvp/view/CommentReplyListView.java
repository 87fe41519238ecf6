package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 点评下的回复列表，每条回复一个子视图
 */
public class CommentReplyListView extends LinearLayout implements MvpView {

    public CommentReplyListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 回复缩进在点评之下
        setPadding(DimensionUtils.dip2px(32), 0, DimensionUtils.dip2px(16), DimensionUtils.dip2px(12));
    }

    @Override
    public View getView() {
        return this;
    }
}
