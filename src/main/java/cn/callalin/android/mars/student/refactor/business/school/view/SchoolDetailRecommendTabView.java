/*
 * Wraps the school_detail_recommend_tab layout as an MVP view with two CommonTabItemView tabs and
 * two LinearLayout containers, all found once after inflation. Nothing here links a tab to a
 * container or switches between them. A caller gets all four through the getters and must wire
 * selection and visibility itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailRecommendTabView extends RelativeLayout implements MvpView {

    private CommonTabItemView tabRecommendSchool;
    private CommonTabItemView tabFootprint;
    private LinearLayout llRecommend;
    private LinearLayout llFootprint;

    public SchoolDetailRecommendTabView(Context context) {
        super(context);
    }

    public SchoolDetailRecommendTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both overloads cast the inflated root, so the layout's root element must be this class.
     */
    public static SchoolDetailRecommendTabView inflate(ViewGroup parent) {
        return (SchoolDetailRecommendTabView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_recommend_tab);
    }

    public static SchoolDetailRecommendTabView inflate(Context context) {
        return (SchoolDetailRecommendTabView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_recommend_tab);
    }

    @Override
    protected void onFinishInflate() {
        // The four lookups run only here, after the XML children exist. A view made through the
        // constructors alone has every field null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tabRecommendSchool = (CommonTabItemView) findViewById(R.id.tab_recommend_school);
        tabFootprint = (CommonTabItemView) findViewById(R.id.tab_footprint);
        llRecommend = (LinearLayout) findViewById(R.id.ll_recommend);
        llFootprint = (LinearLayout) findViewById(R.id.ll_footprint);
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
