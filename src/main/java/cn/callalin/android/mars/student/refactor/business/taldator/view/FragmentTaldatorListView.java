/*
 * Converts the inflated list layout into typed references to its pull-to-refresh list, loading
 * view, network-error view and loading container. The class changes no visibility and loads no
 * data; a presenter drives each child through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.zenranix.elrozo.android.ui.common.FloatLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

/**
 * Pull-to-refresh list page bound to fragment_taldator_list, also holding its loading,
 * network-error and loading-container views. All four are looked up once after inflation and are
 * null before it.
 */
public class FragmentTaldatorListView extends RelativeLayout implements MvpView {

    public FragmentTaldatorListView(Context context) {
        super(context);
    }

    public FragmentTaldatorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentTaldatorListView inflateListIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.fragment_taldator_list);
    }

    public static FragmentTaldatorListView inflateList(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_taldator_list);
    }

    private PullToRefreshListView commonFragmentListview;
    private FloatLoadingView loading;
    private NetErrorView netError;
    private FrameLayout uiFrameworkLoadingContainer;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The layout must use exactly these ids; any missing one leaves its field null, and any
        // element of another type throws ClassCastException during inflation.
        commonFragmentListview = (PullToRefreshListView) findViewById(R.id.common_fragment_listview);
        // FloatLoadingView and NetErrorView come from a separate UI library package, so their
        // classes in the layout have to match these imports.
        loading = (FloatLoadingView) findViewById(R.id.loading);
        netError = (NetErrorView) findViewById(R.id.net_error);
        uiFrameworkLoadingContainer = (FrameLayout) findViewById(R.id.ui_framework__loading_container);
    }

    /**
     * Getters return the references cached in initView without searching again.
     */
    public PullToRefreshListView getCommonFragmentListview() {
        return commonFragmentListview;
    }

    public FloatLoadingView getLoading() {
        return loading;
    }

    public NetErrorView getNetError() {
        return netError;
    }

    public FrameLayout getUiFrameworkLoadingContainer() {
        return uiFrameworkLoadingContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
