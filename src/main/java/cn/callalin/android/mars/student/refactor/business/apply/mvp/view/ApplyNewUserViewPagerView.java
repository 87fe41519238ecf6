/*
 * Holds the ViewPager of the new-user coupon pager and sizes it to the number of coupons. After
 * inflation, initView caches the pager. setCoupons then narrows the pager's width and sets its
 * page margin according to whether there is more than one coupon. Only the count of coupons is
 * read here.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import jiakaokeyi.app.good.R;

public class ApplyNewUserViewPagerView extends RelativeLayout implements MvpView {
    private ViewPager viewPager;

    public ApplyNewUserViewPagerView(Context context) {
        super(context);
    }

    public ApplyNewUserViewPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNewUserViewPagerView inflateFromParent(ViewGroup parent) {
        return (ApplyNewUserViewPagerView) LayoutInflateUtils.inflateFromParent(parent, R.layout.apply_new_user_view_pager);
    }

    public static ApplyNewUserViewPagerView inflateFromContext(Context context) {
        return (ApplyNewUserViewPagerView) LayoutInflateUtils.inflateFromContext(context, R.layout.apply_new_user_view_pager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * A null list leaves the width and margin unchanged, and an empty list takes the single-coupon
     * branch. Inflation must have run first, because viewPager and its layout params are
     * dereferenced.
     */
    public void setCoupons(List<CouponModel> coupons) {
        if(coupons != null){
            int size = coupons.size();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // Example: with a 1080 px screen, dip2px(35.0f) returning 105 and dip2px(15.0f)
            // returning 45, two coupons give a width of 1080 - 210 = 870 and a margin of 45. One
            // coupon gives 1080 - 90 = 990 and a margin of dip2px(0.0f).
            if(size > 1){
                screenWidth = screenWidth - DimensionUtils.dip2px(35.0f) * 2;
                viewPager.setPageMargin(DimensionUtils.dip2px(15.0f));
            } else {
                screenWidth = screenWidth - DimensionUtils.dip2px(15.0f) * 2;
                viewPager.setPageMargin(DimensionUtils.dip2px(0.0f));
            }
            params.width = screenWidth;
            // Writing the params back through setLayoutParams requests a new layout, so the
            // changed width takes effect.
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
