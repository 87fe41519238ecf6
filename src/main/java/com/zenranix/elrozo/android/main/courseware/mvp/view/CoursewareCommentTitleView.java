/*
 * Header row inflated from the courseware_comment_title layout that caches its title text and top
 * divider so a presenter can fill them. The static inflate helpers cast the inflated root, so that
 * layout's root element must be this class. Child references are looked up once in
 * onFinishInflate, so an instance built with a constructor and never inflated keeps them null.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CoursewareCommentTitleView extends RelativeLayout implements MvpView {

    private TextView title;
    private View topLine;

    public CoursewareCommentTitleView(Context context) {
        super(context);
    }

    public CoursewareCommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareCommentTitleView inflateFromParent(ViewGroup viewGroup) {
        return (CoursewareCommentTitleView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_comment_title);
    }

    public static CoursewareCommentTitleView inflateFromContext(Context context) {
        return (CoursewareCommentTitleView) LayoutInflateUtils.inflate(context, R.layout.courseware_comment_title);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the lookups must wait until this
        // point.
        initView();
    }

    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
        // topLine is held as a plain View, so any view type under top_line works; the presenter
        // only sets its height and background.
        this.topLine = findViewById(R.id.top_line);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public View getTopLine() {
        return topLine;
    }
}
