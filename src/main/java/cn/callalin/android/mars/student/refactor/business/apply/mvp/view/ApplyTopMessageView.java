/*
 * Wraps the apply_top_message layout as an MvpView holding a MarqueeView and a look-detail label,
 * found after inflation and exposed through getters. It also ties the marquee to the window
 * lifecycle: when the view is detached, it calls stop on the marquee.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.apply.view.MarqueeView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyTopMessageView extends ConstraintLayout implements MvpView {

    private MarqueeView marqueeView;
    private TextView tvLookDetail;

    public ApplyTopMessageView(Context context) {
        super(context);
    }

    public ApplyTopMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyTopMessageView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_top_message);
    }

    public static ApplyTopMessageView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_top_message);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        marqueeView = (MarqueeView) findViewById(R.id.marquee_view);
        tvLookDetail = (TextView) findViewById(R.id.tv_look_detail);
    }

    public MarqueeView getMarqueeView() {
        return marqueeView;
    }

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers an instance made with a plain constructor, where initView never
        // ran and marqueeView stays null; nothing here restarts the marquee on reattach, so
        // whoever started it must start it again.
        if (marqueeView != null) {
            marqueeView.stop();
        }
    }
}
