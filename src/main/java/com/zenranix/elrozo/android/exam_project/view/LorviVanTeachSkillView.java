/*
 * Header block of the teach-skill section, inflated from exam_project_teach_skill, holding a video
 * count label and six tag labels. onFinishInflate caches the count view and builds the tag list.
 * Callers receive that same list instance, so any changes they make to it are seen by later
 * getTagList calls.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 传授技巧
 */
public class LorviVanTeachSkillView extends LinearLayout implements MvpView {

    public LorviVanTeachSkillView(Context context) {
        super(context);
    }

    public LorviVanTeachSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanTeachSkillView inflateInParent(ViewGroup parent) {
        return (LorviVanTeachSkillView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_project_teach_skill);
    }

    public static LorviVanTeachSkillView inflate(Context context) {
        return (LorviVanTeachSkillView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_project_teach_skill);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private TextView countText;

    /**
     * After initView it holds six entries in id order, index 0 for tag_1 through index 5 for
     * tag_6. It is null before that.
     */
    private List<TextView> tagList;

    private void initView() {
        countText = (TextView) findViewById(R.id.video_count_text);
        // A new list is made on each call, so a repeated inflation callback does not append
        // duplicate tags.
        tagList = new ArrayList<>();
        tagList.add((TextView) findViewById(R.id.tag_1));
        tagList.add((TextView) findViewById(R.id.tag_2));
        tagList.add((TextView) findViewById(R.id.tag_3));
        tagList.add((TextView) findViewById(R.id.tag_4));
        tagList.add((TextView) findViewById(R.id.tag_5));
        tagList.add((TextView) findViewById(R.id.tag_6));
    }

    public TextView getCountText() {
        return countText;
    }

    public List<TextView> getTagList() {
        return tagList;
    }

    @Override
    public View getView() {
        return this;
    }
}
