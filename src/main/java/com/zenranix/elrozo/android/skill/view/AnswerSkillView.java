/*
 * A custom RelativeLayout that shows one answer skill as an image, a title and a subtitle. It is
 * built through the static inflate() methods, which cast the inflated root. The child views are
 * looked up once in onFinishInflate() and exposed through getters so callers can fill them in.
 */
package com.zenranix.elrozo.android.skill.view;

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

public class AnswerSkillView extends RelativeLayout implements MvpView {
    private CallalinImageView image;
    private TextView title;
    private TextView subTitle;

    public AnswerSkillView(Context context) {
        super(context);
    }

    public AnswerSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be an AnswerSkillView, or the cast throws ClassCastException.
     */
    public static AnswerSkillView inflate(ViewGroup parent) {
        return (AnswerSkillView) LayoutInflateUtils.inflate(parent, R.layout.skill_answer_question);
    }

    public static AnswerSkillView inflate(Context context) {
        return (AnswerSkillView) LayoutInflateUtils.inflate(context, R.layout.skill_answer_question);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until inflation completes, so the getters are only usable on
        // inflated instances.
        initView();
    }

    private void initView() {
        image = (CallalinImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    public CallalinImageView getImage() {
        return image;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
