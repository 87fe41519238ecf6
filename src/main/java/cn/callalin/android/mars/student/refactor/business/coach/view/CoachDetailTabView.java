/*
 * Wraps the coach_detail_tab layout, a ConstraintLayout with two tab items, course and
 * introduction areas, their empty-state layouts and a look-more text, as an MVP view. After
 * inflation, initView resolves nine children once and keeps them in fields. A caller decides which
 * content shows by changing those containers through the getters, for example the course list
 * against ll_no_course, or ll_intro against ll_no_intro. The class holds no tab state of its own
 * and shows or hides nothing itself.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailTabView extends ConstraintLayout implements MvpView {
    public CoachDetailTabView(Context context) {
        super(context);
    }

    public CoachDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTabView inflate(ViewGroup parent) {
        return (CoachDetailTabView) LayoutInflateUtils.inflate(parent, R.layout.coach_detail_tab);
    }

    public static CoachDetailTabView inflate(Context context) {
        return (CoachDetailTabView) LayoutInflateUtils.inflate(context, R.layout.coach_detail_tab);
    }

    /**
     * initView needs the children to be attached already, and onFinishInflate is the callback that
     * guarantees this. Calling super first keeps ConstraintLayout's own inflation handling ahead
     * of the lookups.
     */
    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Each field is set once in initView and never reassigned, so every call to a getter returns
     * the same child instance.
     */
    private LinearLayout llCourse;
    private TextView tvIntroduceContent;
    private LinearLayout llNoCourse;
    private TextView tvNoContent;
    private LinearLayout llNoIntro;
    private LinearLayout llIntro;
    private TextView tvLookMore;
    private CommonTabItemView tabSignUp;
    private CommonTabItemView tabIntro;

    /**
     * The order of the lookups does not matter because none depends on another, but each cast must
     * match the view type in the layout or inflation fails.
     */
    private void initView() {
        llCourse = (LinearLayout) findViewById(R.id.ll_course);
        tvIntroduceContent = (TextView) findViewById(R.id.tv_introduce_content);
        llNoCourse = (LinearLayout) findViewById(R.id.ll_no_course);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        llNoIntro = (LinearLayout) findViewById(R.id.ll_no_intro);
        llIntro = (LinearLayout) findViewById(R.id.ll_intro);
        tvLookMore = (TextView) findViewById(R.id.tv_look_more);
        tabSignUp = (CommonTabItemView) findViewById(R.id.tab_sign_up);
        tabIntro = (CommonTabItemView) findViewById(R.id.tab_intro);
    }

    public LinearLayout getLlCourse() {
        return llCourse;
    }

    public TextView getTvIntroduceContent() {
        return tvIntroduceContent;
    }

    public LinearLayout getLlNoCourse() {
        return llNoCourse;
    }

    public TextView getTvNoContent() {
        return tvNoContent;
    }

    public LinearLayout getLlNoIntro() {
        return llNoIntro;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    /**
     * The two tab items are exposed separately, so any link between selecting a tab and switching
     * content is made by the caller.
     */
    public CommonTabItemView getTabSignUp() {
        return tabSignUp;
    }

    public CommonTabItemView getTabIntro() {
        return tabIntro;
    }

    @Override
    public View getView() {
        return this;
    }
}
