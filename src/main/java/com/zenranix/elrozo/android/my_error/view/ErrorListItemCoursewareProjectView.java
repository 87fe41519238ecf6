/*
 * Courseware project row, inflated from R.layout.error_list_item_courseware_project, whose only
 * bound child is the error_courseware_title text. The factory methods cast the inflated root to
 * this class, and onFinishInflate fills the field that getErrorCoursewareTitle returns.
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

public class ErrorListItemCoursewareProjectView extends LinearLayout implements MvpView{

    private TextView errorCoursewareTitle;

    public ErrorListItemCoursewareProjectView(Context context) {
        super(context);
    }

    public ErrorListItemCoursewareProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ErrorListItemCoursewareProjectView inflateFromParent(ViewGroup parent){
        return (ErrorListItemCoursewareProjectView) LayoutInflateUtils.inflateIntoParent(parent, R.layout.error_list_item_courseware_project);
    }

    public static ErrorListItemCoursewareProjectView inflateFromContext(Context context){
        return (ErrorListItemCoursewareProjectView) LayoutInflateUtils.inflateWithContext(context, R.layout.error_list_item_courseware_project);
    }

    /**
     * Runs only for views inflated from XML; a view made with a constructor in code leaves
     * errorCoursewareTitle null, and the getter then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        errorCoursewareTitle = (TextView)findViewById(R.id.error_courseware_title);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns the same TextView on each call; callers set the row text on it directly.
     */
    public TextView getErrorCoursewareTitle() {
        return errorCoursewareTitle;
    }
}
