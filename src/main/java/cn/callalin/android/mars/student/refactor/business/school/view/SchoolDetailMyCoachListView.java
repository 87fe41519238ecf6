/*
 * Wraps the school_detail_my_coach_list layout as an MVP view holding a text view and a
 * RecyclerView, looked up once after inflation and exposed by getters. The RecyclerView gets no
 * adapter or layout manager here, so the caller must set both before any rows appear.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailMyCoachListView extends LinearLayout implements MvpView {

    private TextView more;
    private RecyclerView coachList;

    public SchoolDetailMyCoachListView(Context context) {
        super(context);
    }

    public SchoolDetailMyCoachListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root element is this class.
     */
    public static SchoolDetailMyCoachListView inflate(ViewGroup parent) {
        return (SchoolDetailMyCoachListView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_my_coach_list);
    }

    public static SchoolDetailMyCoachListView inflate(Context context) {
        return (SchoolDetailMyCoachListView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_my_coach_list);
    }

    @Override
    protected void onFinishInflate() {
        // initView runs only after XML inflation; a view made through the constructors alone keeps
        // both fields null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        more = (TextView) findViewById(R.id.more);
        coachList = (RecyclerView) findViewById(R.id.coach_list);
    }

    public TextView getMore() {
        return more;
    }

    public RecyclerView getCoachList() {
        return coachList;
    }

    @Override
    public View getView() {
        return this;
    }
}
