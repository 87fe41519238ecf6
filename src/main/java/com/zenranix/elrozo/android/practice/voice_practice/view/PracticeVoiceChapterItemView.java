/*
 * Chapter row for the voice-practice list. It is a RelativeLayout built from the
 * practice_voice_chapter_item layout, and it holds references to its title, count and two
 * right-side images so callers can fill them. Either static inflate method creates it. The
 * children are looked up once in onFinishInflate, so an instance made only through a constructor
 * keeps null references.
 */
package com.zenranix.elrozo.android.practice.voice_practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class PracticeVoiceChapterItemView extends RelativeLayout implements MvpView {
    public PracticeVoiceChapterItemView(Context context) {
        super(context);
    }

    public PracticeVoiceChapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeVoiceChapterItemView inflate(ViewGroup parent) {
        // The cast assumes the layout's root element is this class; any other root type makes it
        // throw ClassCastException.
        return (PracticeVoiceChapterItemView) LayoutInflateUtils.inflate(parent,
                R.layout.practice_voice_chapter_item);
    }

    public static PracticeVoiceChapterItemView inflate(Context context) {
        return (PracticeVoiceChapterItemView) LayoutInflateUtils.inflateFromContext(context,
                R.layout.practice_voice_chapter_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after XML inflation has added the children, which is why the lookups happen here
        // and not in the constructors.
        initView();
    }

    private void initView() {
        chapterTitle = findViewById(R.id.chapter_title);
        count = findViewById(R.id.count);
        rightImageRight = findViewById(R.id.right_image_right);
        rightImageTop = findViewById(R.id.right_image_top);
    }

    private TextView chapterTitle;
    private TextView count;
    private ImageView rightImageRight;
    private ImageView rightImageTop;

    public TextView getChapterTitle() {
        return chapterTitle;
    }

    public TextView getCount() {
        return count;
    }

    public ImageView getRightImageRight() {
        return rightImageRight;
    }

    public ImageView getRightImageTop() {
        return rightImageTop;
    }

    public static float getViewHeight() {
        // Fixed row height of 44dp, converted to pixels by ElrozoUtils.dipToPx and returned as a
        // float.
        return ElrozoUtils.dipToPx(44f);
    }

    @Override
    public View getView() {
        return this;
    }
}
