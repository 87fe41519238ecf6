/*
 * Courseware row, inflated from R.layout.error_list_item_courseware, with a title text and a
 * CoursewareFlowLayout. The factory methods cast the inflated root to this class, and
 * onFinishInflate binds both children so the getters can return them.
 */
package com.zenranix.elrozo.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ErrorListItemCoursewareView extends LinearLayout implements MvpView{

    private TextView coursewareTitle;
    /**
     * Cast to CoursewareFlowLayout, so the flowlayout element in the layout must be that class or
     * binding throws ClassCastException.
     */
    private CoursewareFlowLayout flowlayout;

    public ErrorListItemCoursewareView(Context context) {
        super(context);
    }

    public ErrorListItemCoursewareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemCoursewareView inflateFromParent(ViewGroup parent){
        return (ErrorListItemCoursewareView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_item_courseware);
    }

    public static ErrorListItemCoursewareView inflateFromContext(Context context){
        return (ErrorListItemCoursewareView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_item_courseware);
    }

    /**
     * Both fields stay null until this callback, so getters called on a view built with a
     * constructor return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        coursewareTitle = (TextView)findViewById(R.id.courseware_title);
        flowlayout = (CoursewareFlowLayout)findViewById(R.id.flowlayout);
    }

    @Override
    public View getView() {
        return this;
    }

    public CoursewareFlowLayout getFlowlayout() {
        return flowlayout;
    }

    public TextView getCoursewareTitle() {
        return coursewareTitle;
    }
}
