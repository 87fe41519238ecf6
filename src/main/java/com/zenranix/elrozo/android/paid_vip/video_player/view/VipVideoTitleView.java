package com.zenranix.elrozo.android.paid_vip.video_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * A chapter header of the VIP video list: the chapter's title and its number of videos.
 */
public class VipVideoTitleView extends RelativeLayout implements MvpView {

    private TextView chapterTitle;
    private TextView courseCount;

    public VipVideoTitleView(Context context) {
        super(context);
    }

    public VipVideoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipVideoTitleView newInstance(ViewGroup parent) {
        return (VipVideoTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_video_title_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chapterTitle = (TextView) findViewById(R.id.chapter_title);
        courseCount = (TextView) findViewById(R.id.course_count);
    }

    public TextView getChapterTitle() {
        return chapterTitle;
    }

    public TextView getCourseCount() {
        return courseCount;
    }

    @Override
    public View getView() {
        return this;
    }
}
