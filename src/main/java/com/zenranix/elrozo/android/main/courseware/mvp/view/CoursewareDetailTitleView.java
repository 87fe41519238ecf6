/*
 * Title block inflated from courseware_detail_title_view that exposes share, total and title text
 * views to a presenter. Lookups happen once in onFinishInflate, so the getters return null for an
 * instance made in code without inflation. The static helpers cast the inflated root, which
 * therefore must be this class.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CoursewareDetailTitleView extends LinearLayout implements MvpView {

    private TextView shareView, totalView, titleView;

    public CoursewareDetailTitleView(Context context) {
        super(context);
    }

    public CoursewareDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static CoursewareDetailTitleView inflateFromParent(ViewGroup viewGroup) {
        return (CoursewareDetailTitleView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_detail_title_view);
    }

    public static CoursewareDetailTitleView inflateFromContext(Context context) {
        return (CoursewareDetailTitleView) LayoutInflateUtils.inflate(context, R.layout.courseware_detail_title_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each id is searched for in this view's own subtree, and an id missing from the layout
        // leaves its field null.
        this.shareView = (TextView) findViewById(R.id.courseware_item_share);
        this.totalView = (TextView) findViewById(R.id.courseware_item_total);
        this.titleView = (TextView) findViewById(R.id.courseware_item_title);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Returns the text view with id courseware_item_share.
     */
    public TextView getCoursewareItemShare() {
        return shareView;
    }

    public TextView getCoursewareItemTitle() {
        return titleView;
    }

    public TextView getCoursewareItemTotal() {
        return totalView;
    }

}
