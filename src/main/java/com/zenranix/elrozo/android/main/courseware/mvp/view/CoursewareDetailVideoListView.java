/*
 * Wraps a RecyclerView inflated from courseware_detail_video_list and hands it to a presenter
 * through getVideoList. The reference is found once after inflation, and this class sets neither
 * an adapter nor a layout manager on the list.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CoursewareDetailVideoListView extends FrameLayout implements MvpView {

    private RecyclerView videoList;

    public CoursewareDetailVideoListView(Context context) {
        super(context);
    }

    public CoursewareDetailVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareDetailVideoListView inflateFromParent(ViewGroup viewGroup) {
        // The cast requires the layout's root element to be this class.
        return (CoursewareDetailVideoListView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_detail_video_list);
    }

    public static CoursewareDetailVideoListView inflateFromContext(Context context) {
        return (CoursewareDetailVideoListView) LayoutInflateUtils.inflate(context, R.layout.courseware_detail_video_list);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Runs from onFinishInflate, when the children exist; before that videoList is null.
        this.videoList = (RecyclerView) findViewById(R.id.video_list);
    }

    @Override
    public View getView() {
        return this;
    }

    public RecyclerView getVideoList() {
        return videoList;
    }
}
