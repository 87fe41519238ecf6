/*
 * A pop-up panel view built from the mars_student__coach_pop_view layout. Its static factories
 * inflate the layout, onFinishInflate then looks up the child views, and callers reach the coach
 * list and unbind containers through getters. The view is its own MvpView, so getView hands back
 * this instance.
 */
package cn.callalin.android.mars.student.refactor.business.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachPopViewView extends RelativeLayout implements MvpView {

    private RelativeLayout contentView;
    private LinearLayout mainLayout;
    private LinearLayout coachList;
    private LinearLayout mainUnbind;

    public CoachPopViewView(Context context) {
        super(context);
    }

    public CoachPopViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only holds when the layout's root element is this class; any other root throws
     * ClassCastException.
     */
    public static CoachPopViewView inflateFromParent(ViewGroup viewGroup) {
        return (CoachPopViewView) LayoutInflateUtils.inflate(viewGroup, R.layout.mars_student__coach_pop_view);
    }

    public static CoachPopViewView inflateFromContext(Context context) {
        return (CoachPopViewView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__coach_pop_view);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        initView();
    }

    private void initView(){

        contentView=(RelativeLayout)findViewById(R.id.content_view);
        mainLayout=(LinearLayout)findViewById(R.id.main);
        coachList=(LinearLayout)findViewById(R.id.coach_list);
        mainUnbind=(LinearLayout)findViewById(R.id.main_unbind);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getCoachList() {
        return coachList;
    }

    public LinearLayout getMainUnbind() {
        return mainUnbind;
    }
}
