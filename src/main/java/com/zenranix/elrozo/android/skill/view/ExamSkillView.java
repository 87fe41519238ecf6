/*
 * A horizontal LinearLayout row for one exam skill, showing an icon, a name and a "hot" marker
 * image. It is created from its layout by the static inflate() methods, which cast the inflated
 * root. The three children are cached in onFinishInflate() and exposed through getters for the
 * adapter to fill.
 */
package com.zenranix.elrozo.android.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamSkillView extends LinearLayout implements MvpView {
    private CallalinImageView skillIcon;
    private TextView skillName;
    /**
     * An ImageView for the hot marker; callers decide whether to show it for each skill.
     */
    private ImageView hot;

    public ExamSkillView(Context context) {
        super(context);
    }

    public ExamSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamSkillView inflate(ViewGroup parent) {
        return (ExamSkillView) LayoutInflateUtils.inflate(parent, R.layout.exam_skill);
    }

    public static ExamSkillView inflate(Context context) {
        return (ExamSkillView) LayoutInflateUtils.inflate(context, R.layout.exam_skill);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups need the inflated hierarchy, so the getters return null on instances
        // that were never inflated.
        initView();
    }

    private void initView() {
        skillIcon = (CallalinImageView) findViewById(R.id.skill_icon);
        skillName = (TextView) findViewById(R.id.skill_name);
        hot = (ImageView) findViewById(R.id.hot);
    }

    public CallalinImageView getSkillIcon() {
        return skillIcon;
    }

    public TextView getSkillName() {
        return skillName;
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getHot() {
        return hot;
    }
}
