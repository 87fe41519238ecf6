/*
 * Holds one card of choice_school_item_more: a rounded image, several text views and a countdown
 * widget, all filled by a presenter through the getters. Inflation leads to onFinishInflate and
 * initView, which finds the children and rounds the image's top corners. When the card leaves the
 * window its countdown is stopped.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.common.view.CustomRoundImageView;
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ChoiceSchoolItemMoreView extends LinearLayout implements MvpView {

    private CustomRoundImageView iv;
    private TextView tvKind;
    private TextView tvSchoolName;
    private TextView tvPrice;
    private TextView tvDesc;
    private TextView tvContent;
    private MarsCountDownView countDownView;

    public ChoiceSchoolItemMoreView(Context context) {
        super(context);
    }

    public ChoiceSchoolItemMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChoiceSchoolItemMoreView inflateFromParent(ViewGroup parent) {
        return (ChoiceSchoolItemMoreView) LayoutInflateUtils.inflate(parent, R.layout.choice_school_item_more);
    }

    public static ChoiceSchoolItemMoreView inflateFromContext(Context context) {
        return (ChoiceSchoolItemMoreView) LayoutInflateUtils.inflateWithContext(context, R.layout.choice_school_item_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * iv must exist in the layout, because setTopCorner is called on it without a null check.
     */
    private void initView() {
        iv = (CustomRoundImageView) findViewById(R.id.iv);
        tvKind = (TextView) findViewById(R.id.tv_kind);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvContent = (TextView) findViewById(R.id.tv_content);
        countDownView = (MarsCountDownView) findViewById(R.id.count_down_view);
        // dip2px turns the 4 dp radius into pixels for the screen density, so the rounding keeps
        // its size across densities.
        iv.setTopCorner(DimensionUtils.dip2px(4.0F));
    }

    /**
     * The getters return the views found in initView, or null before inflation.
     */
    public CustomRoundImageView getIv() {
        return iv;
    }

    public TextView getTvKind() {
        return tvKind;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public MarsCountDownView getCountDownView() {
        return countDownView;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stops the countdown once the card is detached, so it does not run on for a card no longer
     * shown; the null check covers an instance never inflated, where initView did not run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownView != null)
            countDownView.stop();
    }
}
