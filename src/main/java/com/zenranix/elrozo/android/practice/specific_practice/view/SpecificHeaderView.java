/*
 * Exposes the entry points of the specific-practice header: three RelativeLayout rows, two count
 * labels, three TextView entries and one plain View, each cached once inflation finishes. initView
 * fills the fields from onFinishInflate, so they read null for a header created with new instead
 * of inflated.
 */
package com.zenranix.elrozo.android.practice.specific_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SpecificHeaderView extends LinearLayout implements MvpView {

    /**
     * undonePractice and chapterPractice each have a paired count TextView, undoneCount and
     * chapterCount; yicuotiPractice has none.
     */
    private RelativeLayout undonePractice;
    private TextView undoneCount;
    private RelativeLayout chapterPractice;
    private TextView chapterCount;
    private RelativeLayout yicuotiPractice;
    private TextView voicePractice;
    private TextView tbsjPractice;
    private TextView jbstPractice;
    /**
     * Declared as a plain View, so without a cast only View-level operations such as visibility or
     * click listeners are available on it.
     */
    private View newPolicyPractice;

    public SpecificHeaderView(Context context) {
        super(context);
    }

    public SpecificHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificHeaderView inflate(ViewGroup parent) {
        // Both inflate overloads load activity_specific_header_view; the cast throws
        // ClassCastException unless its root element is a SpecificHeaderView.
        return (SpecificHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_header_view);
    }

    public static SpecificHeaderView inflate(Context context) {
        return (SpecificHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        undonePractice = (RelativeLayout) findViewById(R.id.undone_practice);
        undoneCount = (TextView) findViewById(R.id.undone_count);
        chapterPractice = (RelativeLayout) findViewById(R.id.chapter_practice);
        chapterCount = (TextView) findViewById(R.id.chapter_count);
        yicuotiPractice = (RelativeLayout) findViewById(R.id.yicuoti_practice);
        voicePractice = (TextView) findViewById(R.id.voice_practice);
        tbsjPractice = (TextView) findViewById(R.id.tbsj_practice);
        jbstPractice = (TextView) findViewById(R.id.jbst_practice);
        // A missing id just leaves the field null, because casting null never throws, whereas a
        // child of another type throws during inflation.
        newPolicyPractice = findViewById(R.id.new_policy_practice);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getUndonePractice() {
        return undonePractice;
    }

    public TextView getUndoneCount() {
        return undoneCount;
    }

    public RelativeLayout getChapterPractice() {
        return chapterPractice;
    }

    public TextView getChapterCount() {
        return chapterCount;
    }

    public RelativeLayout getYicuotiPractice() {
        return yicuotiPractice;
    }

    public TextView getVoicePractice() {
        return voicePractice;
    }

    public TextView getTbsjPractice() {
        return tbsjPractice;
    }

    public TextView getJbstPractice() {
        return jbstPractice;
    }

    public View getNewPolicyPractice() {
        return newPolicyPractice;
    }
}
