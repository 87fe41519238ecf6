/*
 * Wraps the fragment_adviser layout as a scrolling MVP view. It caches eleven child widgets after
 * inflation, including a StartPageLoadingView and a NetErrorView from another package, and exposes
 * each through a getter. Nothing in this class changes their visibility or content; that is left
 * to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

public class FragmentAdviserView extends ScrollView implements MvpView {

    private LinearLayout llTop;
    private TextView tvRecommendType;
    private LinearLayout llBottom;
    private TextView tvCancel;
    private TextView tvCall;
    private FrameLayout flContent;
    /**
     * These library view types must sit at net_error_view and loading_view in the layout, or the
     * casts in initView throw.
     */
    private NetErrorView netErrorView;
    private LinearLayout llContent;
    private TextView tvRemind;
    private TextView tvKnow;
    private StartPageLoadingView loadingView;

    public FragmentAdviserView(Context context) {
        super(context);
    }

    public FragmentAdviserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates fragment_adviser and casts its root, which therefore must be this class.
     */
    public static FragmentAdviserView inflate(ViewGroup parent) {
        return (FragmentAdviserView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_adviser);
    }

    public static FragmentAdviserView inflate(Context context) {
        return (FragmentAdviserView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_adviser);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once per inflation with no later re-lookup, so a child swapped in at runtime under the
     * same id is not reflected in these fields.
     */
    private void initView() {
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tvRecommendType = (TextView) findViewById(R.id.tv_recommend_type);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCall = (TextView) findViewById(R.id.tv_call);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvKnow = (TextView) findViewById(R.id.tv_know);
        // ll_content and fl_content are looked up separately from this root, so each only has to
        // be a descendant; how they nest does not matter.
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        loadingView = (StartPageLoadingView) findViewById(R.id.loading_view);
        netErrorView = (NetErrorView) findViewById(R.id.net_error_view);
    }

    public LinearLayout getLlTop() { return llTop; }

    public TextView getTvRecommendType() { return tvRecommendType; }

    public LinearLayout getLlBottom() { return llBottom; }

    public TextView getTvCancel() { return tvCancel; }

    public TextView getTvCall() { return tvCall; }

    public FrameLayout getFlContent() { return flContent; }

    public TextView getTvRemind() { return tvRemind; }

    public TextView getTvKnow() { return tvKnow; }

    public LinearLayout getLlContent() { return llContent; }

    /**
     * Returns null before inflation finishes or when loading_view is missing, so a caller reading
     * it early gets null.
     */
    public StartPageLoadingView getLoadingView() { return loadingView; }

    public NetErrorView getNetErrorView() { return netErrorView; }

    @Override
    public View getView() {
        return this;
    }

}
