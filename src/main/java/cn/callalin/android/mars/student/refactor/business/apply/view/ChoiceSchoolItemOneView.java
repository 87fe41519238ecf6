/*
 * Holds one wide card of choice_school_item_one: a rounded image, text views including address and
 * number, and a countdown widget for a presenter to fill. After inflation initView finds the
 * children, rounds the image's top corners and sizes the image from the screen width. The getters
 * and getView hand these views to the presenter.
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

public class ChoiceSchoolItemOneView extends LinearLayout implements MvpView {

    private CustomRoundImageView iv;
    private TextView tvKind;
    private TextView tvSchoolName;
    private TextView tvPrice;
    private TextView tvDesc;
    private TextView tvContent;
    private TextView tvAddress;
    private TextView tvNum;
    private MarsCountDownView countDownView;

    public ChoiceSchoolItemOneView(Context context) {
        super(context);
    }

    public ChoiceSchoolItemOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChoiceSchoolItemOneView inflateFromParent(ViewGroup parent) {
        return (ChoiceSchoolItemOneView) LayoutInflateUtils.inflate(parent, R.layout.choice_school_item_one);
    }

    public static ChoiceSchoolItemOneView inflateFromContext(Context context) {
        return (ChoiceSchoolItemOneView) LayoutInflateUtils.inflateWithContext(context, R.layout.choice_school_item_one);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (CustomRoundImageView) findViewById(R.id.iv);
        tvKind = (TextView) findViewById(R.id.tv_kind);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvNum = (TextView) findViewById(R.id.tv_num);
        countDownView = (MarsCountDownView) findViewById(R.id.count_down_view);
        // The 4 dp radius is turned into pixels, so the rounding follows the screen density.
        iv.setTopCorner(DimensionUtils.dip2px(4.0F));
        // The image spans the screen width minus 10 dp, and its height keeps a 345:130
        // width-to-height ratio in integer math. For example, if the screen is 1080 pixels wide
        // and dip2px(10.0F) returns 30, width is 1050 and height is 1050 * 130 / 345 = 136500 /
        // 345, truncated to 395.
        int width = getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(10.0F);
        // The params come from the inflated layout; they are edited and set back, so the new size
        // takes effect.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 130 / 345;
        iv.setLayoutParams(layoutParams);
    }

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

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public MarsCountDownView getCountDownView() {
        return countDownView;
    }

    @Override
    public View getView() {
        return this;
    }
}
