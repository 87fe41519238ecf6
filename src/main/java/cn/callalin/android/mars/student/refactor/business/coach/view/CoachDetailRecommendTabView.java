/*
 * Wraps the coach_detail_recommend_tab layout as an MVP view. A static inflate builds it from that
 * layout, and the framework then calls onFinishInflate. That call looks up the top row, the two
 * tab items and the two content containers once and stores them in fields. Callers reach those
 * children only through the getters, so every getter returns null until inflation has finished.
 * getView returns this same instance to code that works through the MvpView interface.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailRecommendTabView extends RelativeLayout implements MvpView {
    public CoachDetailRecommendTabView(Context context) {
        super(context);
    }

    /**
     * The layout inflater uses this constructor when the class is the root element of the XML, and
     * it passes the parsed attributes to RelativeLayout.
     */
    public CoachDetailRecommendTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only while the root element of coach_detail_recommend_tab is this class; any
     * other root makes it throw ClassCastException.
     */
    public static CoachDetailRecommendTabView inflate(ViewGroup parent) {
        return (CoachDetailRecommendTabView) LayoutInflateUtils.inflate(parent, R.layout.coach_detail_recommend_tab);
    }

    public static CoachDetailRecommendTabView inflate(Context context) {
        return (CoachDetailRecommendTabView) LayoutInflateUtils.inflate(context, R.layout.coach_detail_recommend_tab);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private LinearLayout llTop;
    private CommonTabItemView tabRecommendSchool;
    private CommonTabItemView tabFootprint;
    private LinearLayout llRecommend;
    private LinearLayout llFootprint;


    /**
     * Each lookup searches this view's own children, so the ids must exist inside this layout and
     * not only somewhere else on the screen.
     */
    private void initView() {
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        tabRecommendSchool = (CommonTabItemView) findViewById(R.id.tab_recommend_school);
        tabFootprint = (CommonTabItemView) findViewById(R.id.tab_footprint);
        llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        llFootprint = (LinearLayout) findViewById(R.id.ll_footprint);
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public CommonTabItemView getTabRecommendSchool() {
        return tabRecommendSchool;
    }

    public CommonTabItemView getTabFootprint() {
        return tabFootprint;
    }

    public LinearLayout getLlRecommend() {
        return llRecommend;
    }

    public LinearLayout getLlFootprint() {
        return llFootprint;
    }

    @Override
    public View getView() {
        return this;
    }
}
