/*
 * Wraps a relative layout holding a container and two text views, binding them to fields after
 * inflation so a caller can fill them through the getters. Both factories inflate enter_view and
 * cast its root. The fields stay null for a view built directly with a constructor, since only
 * onFinishInflate binds them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class EnterView extends RelativeLayout implements MvpView {

    private RelativeLayout enter;
    private TextView titleTv;
    private TextView cooperateTv;

    public EnterView(Context context) {
        super(context);
    }

    public EnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EnterView createFromParent(ViewGroup viewGroup) {
        // enter_view's root must be an EnterView, or this cast throws ClassCastException.
        return (EnterView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.enter_view);
    }

    public static EnterView createFromContext(Context context) {
        return (EnterView) LayoutInflateUtils.inflateFromContext(context, R.layout.enter_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById checks this view's own id before its children, so if the root itself
        // carries id enter, this field points at the EnterView.
        enter = (RelativeLayout) findViewById(R.id.enter);
        titleTv = (TextView) findViewById(R.id.tv_title);
        cooperateTv = (TextView) findViewById(R.id.tv_cooperate);
    }

    public RelativeLayout getEnter() {
        return enter;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getCooperateTv() {
        return cooperateTv;
    }

    @Override
    public View getView() {
        return this;
    }
}
