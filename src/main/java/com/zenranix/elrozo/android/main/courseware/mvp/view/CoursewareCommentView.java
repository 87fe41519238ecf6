/*
 * Container inflated from the courseware_comment_view layout that keeps no child references and
 * offers only itself as the MVP view.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CoursewareCommentView extends LinearLayout implements MvpView {

    public CoursewareCommentView(Context context) {
        super(context);
    }

    public CoursewareCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareCommentView inflateFromParent(ViewGroup viewGroup) {
        // The cast requires the layout's root element to be this class, and any other root type
        // throws ClassCastException.
        return (CoursewareCommentView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_comment_view);
    }

    public static CoursewareCommentView inflateFromContext(Context context) {
        return (CoursewareCommentView) LayoutInflateUtils.inflate(context, R.layout.courseware_comment_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty, so onFinishInflate adds nothing beyond the superclass call.
     */
    private void initView() {

    }

    @Override
    public CoursewareCommentView getView() {
        return this;
    }

}
