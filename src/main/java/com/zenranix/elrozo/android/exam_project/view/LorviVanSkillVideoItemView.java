/*
 * One row of a skill video list, inflated from exam_project_skill_video_item: a thumbnail image
 * with a time label and a title, plus two overlay views that callers can show or hide. After a
 * static factory inflates the layout and casts its root to this class, onFinishInflate looks up
 * the five children once and caches them. Presenters then reach them through the getters and
 * getView.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LorviVanSkillVideoItemView extends RelativeLayout implements MvpView {

    private CallalinImageView videoImg;
    private TextView videoTime;
    private TextView videoTitle;
    private View playingMask;
    private RelativeLayout imgMask;

    public LorviVanSkillVideoItemView(Context context) {
        super(context);
    }

    public LorviVanSkillVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanSkillVideoItemView inflateInParent(ViewGroup parent) {
        return (LorviVanSkillVideoItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_project_skill_video_item);
    }

    public static LorviVanSkillVideoItemView inflate(Context context) {
        return (LorviVanSkillVideoItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_project_skill_video_item);
    }

    /**
     * Children exist only after XML inflation, so the lookups wait for this callback. An instance
     * built with a constructor alone never gets it, and every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast ties an id to a widget type, so changing a widget's class in the layout needs
        // the matching field type changed here.
        imgMask = (RelativeLayout) findViewById(R.id.img_mask);
        videoImg = (CallalinImageView) findViewById(R.id.video_img);
        videoTime = (TextView) findViewById(R.id.video_time);
        videoTitle = (TextView) findViewById(R.id.video_title);
        playingMask = findViewById(R.id.playing_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getImgMask() {
        return imgMask;
    }

    public CallalinImageView getVideoImg() {
        return videoImg;
    }

    public TextView getVideoTime() {
        return videoTime;
    }

    public TextView getVideoTitle() {
        return videoTitle;
    }

    public View getPlayingMask() {
        return playingMask;
    }
}
