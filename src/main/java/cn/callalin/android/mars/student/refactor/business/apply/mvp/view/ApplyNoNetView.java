/*
 * Wraps the apply_no_net layout in a FrameLayout that acts as an MvpView. A caller builds it
 * through inflate or createView, and Android then runs onFinishInflate, which looks up the three
 * child views once and keeps them in fields. Presenter code reads them through the getters to fill
 * them or attach clicks. The getters work only after inflation from that layout: an instance made
 * with a plain constructor never runs initView, so every getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyNoNetView extends FrameLayout implements MvpView {

    private FrameLayout llLoadNetError;
    private TextView netSetting;
    private TextView tvReload;

    public ApplyNoNetView(Context context) {
        super(context);
    }

    public ApplyNoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNoNetView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_no_net);
    }

    public static ApplyNoNetView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_no_net);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llLoadNetError = (FrameLayout) findViewById(R.id.ll_load_net_error);
        netSetting = (TextView) findViewById(R.id.net_setting);
        tvReload = (TextView) findViewById(R.id.tv_reload);
    }

    public FrameLayout getLlLoadNetError() {
        return llLoadNetError;
    }

    public TextView getNetSetting() {
        return netSetting;
    }

    public TextView getTvReload() {
        return tvReload;
    }

    @Override
    public View getView() {
        return this;
    }
}
