/*
 * Builds the school detail tab strip from school_detail_tab: three CommonTabItemView tabs for
 * sign-up, coach and training field, plus a FrameLayout container. The view stores these four
 * children when inflation finishes and only hands them out. Choosing a tab and changing the
 * container's content are left to whoever calls the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailTabView extends LinearLayout implements MvpView{

    public SchoolDetailTabView(Context context) {
        super(context);
    }

    public SchoolDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CommonTabItemView signUp;
    private CommonTabItemView coach;
    private CommonTabItemView trainField;
    private FrameLayout container;

    public static SchoolDetailTabView inflate(ViewGroup parent){
        return (SchoolDetailTabView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_tab);
    }
    public static SchoolDetailTabView create(Context context){
        return (SchoolDetailTabView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_tab);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast assumes its id sits on a view of that class in the layout; a mismatch throws
     * ClassCastException here, during inflation, rather than later in a getter.
     */
    private void initView(){
        signUp = (CommonTabItemView) findViewById(R.id.sign_up);
        coach = (CommonTabItemView) findViewById(R.id.coach);
        trainField = (CommonTabItemView) findViewById(R.id.train_field);
        container = (FrameLayout) findViewById(R.id.fl_container);
    }

    public CommonTabItemView getSignUp() {
        return signUp;
    }

    public CommonTabItemView getCoach() {
        return coach;
    }

    public CommonTabItemView getTrainField() {
        return trainField;
    }

    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public View getView() {
        return this;
    }
}
