/*
 * Row view inflated from mine_my_coupon_item that looks up its six child views after inflation and
 * exposes each through a getter. Callers fill in the text, icons and count and toggle the red dot;
 * the class itself sets no data and returns itself as its MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MineMyCouponItemView extends RelativeLayout implements MvpView {

    /**
     * All six fields stay null until onFinishInflate runs, so an instance built with the
     * constructors alone returns null from every getter.
     */
    private RelativeLayout commonLineMask;
    private ImageView leftIcon;
    private TextView tvContent;
    private ImageView arrowRight;
    private TextView tvCouponNum;
    /**
     * Typed as plain View, so any view type placed under red_dot in the layout satisfies the
     * lookup without a cast.
     */
    private View redDot;

    public MineMyCouponItemView(Context context) {
        super(context);
    }

    public MineMyCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MineMyCouponItemView loadFromParent(ViewGroup parent){
        // Both factories cast the inflated root, which holds only when the layout's root element
        // is MineMyCouponItemView.
        return (MineMyCouponItemView) LayoutInflateUtils.inflateFromParent(parent,R.layout.mine_my_coupon_item);
    }

    public static MineMyCouponItemView loadFromContext(Context context){
        return (MineMyCouponItemView) LayoutInflateUtils.inflateFromContext(context,R.layout.mine_my_coupon_item);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        commonLineMask = (RelativeLayout) findViewById(R.id.common_line_mask);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        tvContent = (TextView) findViewById(R.id.content);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        tvCouponNum = (TextView) findViewById(R.id.tv_coupon_num);
        redDot = findViewById(R.id.red_dot);
    }

    public RelativeLayout getCommonLineMask() {
        return commonLineMask;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getContent() {
        return tvContent;
    }

    public ImageView getArrowRight() {
        return arrowRight;
    }

    public TextView getTvCouponNum() {
        return tvCouponNum;
    }

    public View getRedDot() {
        return redDot;
    }

    @Override
    public View getView() {
        return this;
    }
}
