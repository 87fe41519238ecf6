/*
 * Custom LinearLayout used as the MVP view for one row of the chapter list, wrapping a layout with
 * an index label, a ColorfulTextView, a title, right-hand text and an image.
 * ChapterPracticeAdapter inflates it per row through the parent-based factory, onFinishInflate
 * caches the five children, and a ChapterPracticePresenter is constructed with the view so these
 * getters can be used to fill it.
 */
package com.zenranix.elrozo.android.practice.chapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.ColorfulTextView;

public class ChapterPracticeView extends LinearLayout implements MvpView {

    private TextView commonExamIndexText;
    private ColorfulTextView textIndex;
    private TextView textTitle;
    private TextView textRightContent;
    private ImageView examResultImage;

    public ChapterPracticeView(Context context) {
        super(context);
    }

    public ChapterPracticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChapterPracticeView inflate(ViewGroup parent) {
        // The inflated root must be this class for the cast to succeed, which the adapter's later
        // cast to this type also depends on.
        return (ChapterPracticeView) LayoutInflateUtils.inflateFromParent(parent, R.layout.item_list_chapter);
    }

    public static ChapterPracticeView inflate(Context context) {
        return (ChapterPracticeView) LayoutInflateUtils.inflateFromContext(context, R.layout.item_list_chapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the five lookups run here and not in the
        // constructors.
        initView();
    }

    private void initView() {
        this.commonExamIndexText = (TextView) findViewById(R.id.common_exam_index_text);
        // The layout must declare text_index as a ColorfulTextView; a plain TextView there makes
        // this cast throw.
        this.textIndex = (ColorfulTextView) findViewById(R.id.text_index);
        this.textTitle = (TextView) findViewById(R.id.text_title);
        this.examResultImage = (ImageView) findViewById(R.id.exam_result_image);
        this.textRightContent = (TextView) findViewById(R.id.text_right_content);
    }

    public TextView getCommonExamIndexText() {
        return commonExamIndexText;
    }

    public ColorfulTextView getTextIndex() {
        return textIndex;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public ImageView getExamResultImage() {
        return examResultImage;
    }

    public TextView getTextRightContent() {
        return textRightContent;
    }

    @Override
    public View getView() {
        // The row's root view is this instance itself.
        return this;
    }
}
