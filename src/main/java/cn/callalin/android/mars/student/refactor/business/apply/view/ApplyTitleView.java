/*
 * Holds the widgets of a title bar: a more button, a city area with its text and arrow, a search
 * area and a red dot image. After a factory inflates apply_title, onFinishInflate runs initView,
 * which finds the six children by id. A presenter then reads them through the getters to change
 * them.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyTitleView extends RelativeLayout implements MvpView {

    private ImageView mainTopMore;
    private LinearLayout llApplyCity;
    private TextView tvApplyCity;
    private ImageView applyArrow;
    private LinearLayout llApplySearch;
    private ImageView redDot;

    public ApplyTitleView(Context context) {
        super(context);
    }

    public ApplyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so apply_title must have this class as its root
     * element.
     */
    public static ApplyTitleView inflateFromParent(ViewGroup parent) {
        return (ApplyTitleView) LayoutInflateUtils.inflate(parent, R.layout.apply_title);
    }

    public static ApplyTitleView inflateFromContext(Context context) {
        return (ApplyTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.apply_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id must belong to a widget of the type cast here; a missing id leaves its field, and
     * the matching getter, null.
     */
    private void initView() {
        mainTopMore = (ImageView) findViewById(R.id.main_top_more);
        llApplyCity = (LinearLayout) findViewById(R.id.ll_apply_city);
        tvApplyCity = (TextView) findViewById(R.id.tv_apply_city);
        applyArrow = (ImageView) findViewById(R.id.apply_arrow);
        llApplySearch = (LinearLayout) findViewById(R.id.ll_apply_search);
        redDot = (ImageView) findViewById(R.id.red_dot);
    }

    public ImageView getMainTopMore() {
        return mainTopMore;
    }

    public LinearLayout getLlApplyCity() {
        return llApplyCity;
    }

    public TextView getTvApplyCity() {
        return tvApplyCity;
    }

    public ImageView getApplyArrow() {
        return applyArrow;
    }

    public LinearLayout getLlApplySearch() {
        return llApplySearch;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    /**
     * Returns this, so the presenter works on the inflated title bar directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
