/*
 * A frame around the RecyclerView that lists skill videos, inflated from
 * exam_project_skill_video_list. Callers get the list through getVideoList and attach their own
 * adapter and layout manager, since this class sets neither. The static factories cast the
 * inflated root to this class. The list reference is filled in onFinishInflate, so it is null
 * until inflation completes.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LorviVanSkillVideoListView extends FrameLayout implements MvpView {

    private RecyclerView videoList;

    public LorviVanSkillVideoListView(Context context) {
        super(context);
    }

    public LorviVanSkillVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanSkillVideoListView inflateInParent(ViewGroup parent) {
        return (LorviVanSkillVideoListView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_project_skill_video_list);
    }

    public static LorviVanSkillVideoListView inflate(Context context) {
        return (LorviVanSkillVideoListView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_project_skill_video_list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A missing video_list id leaves the field null, which only surfaces when a caller uses the
     * list.
     */
    private void initView() {
        videoList = (RecyclerView) findViewById(R.id.video_list);
    }

    public RecyclerView getVideoList() {
        return videoList;
    }

    @Override
    public View getView() {
        return this;
    }
}
