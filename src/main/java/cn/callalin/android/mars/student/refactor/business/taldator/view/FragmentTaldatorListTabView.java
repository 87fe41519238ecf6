/*
 * Holds the tabbed list screen: a view pager with a sliding tab strip, a title bar, a type
 * selector with its content panel, a shadow and one more view. After inflation it builds a
 * BarsScrollHelper from the title bar and that extra view. Touch forwarding to the helper is gated
 * on two conditions: the type content panel is GONE and a registered AdStateCheck reports ready.
 * Each event still goes through the normal dispatch afterwards.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.mars.student.refactor.business.apply.BarsScrollHelper;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import advert.banner.AdStateCheck;

import jiakaokeyi.app.good.R;

/**
 * Tabbed taldator list screen. Besides binding its children, it feeds touch events to a
 * BarsScrollHelper built over the title view and otherView.
 */
public class FragmentTaldatorListTabView extends RelativeLayout implements MvpView {

    public FragmentTaldatorListTabView(Context context) {
        super(context);
    }

    public FragmentTaldatorListTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentTaldatorListTabView inflateListTabIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.fragment_taldator_list_tab);
    }

    public static FragmentTaldatorListTabView inflateListTab(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_taldator_list_tab);
    }

    private CommonViewPager viewPager;
    private TaldatorTitleView titleView;
    private LinearLayout llTabs;
    private PagerSlidingTabStrip tabs;
    private RelativeLayout rlType;
    private TextView tvType;
    private ImageView ivType;
    private TaldatorTypeContentView typeContentView;
    /**
     * Built once in initView from titleView and otherView. If either id is missing from the
     * layout, the helper receives null for it.
     */
    private BarsScrollHelper animatorHelper;
    private View shadow;
    private View otherView;
    /**
     * Set only through setOnScrollMakeSure. While it is null the helper sees no touch events at
     * all.
     */
    private AdStateCheck scrollMakeSureListener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        viewPager = (CommonViewPager) findViewById(R.id.view_pager);
        titleView = (TaldatorTitleView) findViewById(R.id.title_view);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivType = (ImageView) findViewById(R.id.iv_type);
        typeContentView = (TaldatorTypeContentView) findViewById(R.id.ll_type_content);
        shadow = findViewById(R.id.shadow);
        otherView = findViewById(R.id.other_view);

        // Created after the lookups because it needs both views; building it before them would
        // pass nulls.
        animatorHelper = new BarsScrollHelper(titleView, otherView);
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    public TaldatorTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlTabs() {
        return llTabs;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public ImageView getIvType() {
        return ivType;
    }

    public TaldatorTypeContentView getTypeContentView() {
        return typeContentView;
    }

    public BarsScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    public View getShadow() {
        return shadow;
    }

    public View getOtherView() {
        return otherView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // typeContentView is read with no null check, so the layout must contain ll_type_content.
        // Example: with the panel VISIBLE, or no listener, or isReady false, the helper gets
        // nothing and the gesture reaches the children unchanged.
        if (typeContentView.getVisibility() == View.GONE
                && scrollMakeSureListener != null && scrollMakeSureListener.isReady()) {
            animatorHelper.dispatchTouchEvent(ev);
        }
        // The event always continues to the normal dispatch, and only that result is returned; the
        // helper call has no effect on the return value.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Passing null turns forwarding off again.
     */
    public void setOnScrollMakeSure(AdStateCheck scrollMakeSureListener) {
        this.scrollMakeSureListener = scrollMakeSureListener;
    }
}
