/*
 * Root view of the apply screen: it binds the pull-to-refresh list, the floating ad, the top ad
 * button, the filter bar, the title bar and the commercial school view, and exposes each through a
 * getter for the presenter. It also owns a BarsScrollHelper built from the title and filter views,
 * and while canScroll is true it passes every touch event to that helper before normal dispatch.
 * canScroll starts false, so the helper sees no events until setCanScroll(true) is called.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.apply.BarsScrollHelper;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyCommercializationSchoolView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import jiakaokeyi.app.good.R;

public class FragmentApplyView extends RelativeLayout implements MvpView {
    private PullToRefreshListView commonListView;
    private AdView floatAd;
    private ApplyFilterView topFilter;
    private ApplyTitleView applyTitle;
    private ApplyCommercializationSchoolView commercializationSchool;
    private BarsScrollHelper animatorHelper;
    /**
     * Gate for forwarding touches to animatorHelper; false by default.
     */
    private boolean canScroll = false;
    private Button adTopButton;

    public FragmentApplyView(Context context) {
        super(context);
    }

    public FragmentApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentApplyView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_apply);
    }

    public static FragmentApplyView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_apply);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        commonListView = (PullToRefreshListView) findViewById(R.id.common_fragment_listview);
        floatAd = (AdView) findViewById(R.id.ad_float);
        topFilter = (ApplyFilterView) findViewById(R.id.top_filter);
        applyTitle = (ApplyTitleView) findViewById(R.id.title_view);
        commercializationSchool = (ApplyCommercializationSchoolView) findViewById(R.id.commercialization_school);
        // Created only after both bars are bound because the helper receives the title and filter
        // views; moving it above those lookups would hand it nulls.
        animatorHelper = new BarsScrollHelper(applyTitle,topFilter);
        adTopButton = (Button) findViewById(R.id.ad_top_button);
    }

    public AdView getFloatAdView() {
        return floatAd;
    }

    public PullToRefreshListView getCommonFragmentListView() {
        return commonListView;
    }

    public ApplyFilterView getTopFilter() {
        return topFilter;
    }

    public ApplyTitleView getApplyTitleView() {
        return applyTitle;
    }

    @Override
    public View getView() {
        return this;
    }

    public BarsScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public Button getAdTopButton() {
        return adTopButton;
    }

    public ApplyCommercializationSchoolView getCommercializationSchool() {
        return commercializationSchool;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper gets each event before super, so it sees events that child views go on to
        // consume; its return value is ignored and super's result is always returned, so children
        // still receive every touch.
        if (canScroll){
            animatorHelper.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
