/*
 * Custom LinearLayout serving as an MVP view for a header with two entries, each a RelativeLayout
 * alongside an icon and a count text. A static inflate method builds it from the layout resource,
 * onFinishInflate then caches all six children by id, and the getters hand them out for a caller
 * to populate. Every getter returns null until that lookup has run.
 */
package com.zenranix.elrozo.android.practice.chapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ChapterPracticeListHeaderView extends LinearLayout implements MvpView {

    private RelativeLayout undoQuestionPractice;
    private ImageView undoneIcon;
    private TextView undoneCount;
    private RelativeLayout chapterPractice;
    private ImageView chapterIcon;
    private TextView chapterCount;

    public ChapterPracticeListHeaderView(Context context) {
        super(context);
    }

    public ChapterPracticeListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChapterPracticeListHeaderView inflate(ViewGroup parent) {
        // The inflated root must be this class for the cast to succeed; any other root element
        // throws.
        return (ChapterPracticeListHeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_chapter_practice_list_header);
    }

    public static ChapterPracticeListHeaderView inflate(Context context) {
        return (ChapterPracticeListHeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_chapter_practice_list_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup waits for inflation to finish, since the children do not exist in the
        // constructors.
        initView();
    }

    private void initView() {
        // Each cast must match the element type declared in the layout, or inflation fails here
        // with a ClassCastException.
        this.undoQuestionPractice = (RelativeLayout) findViewById(R.id.undo_question_practice);
        this.undoneIcon = (ImageView) findViewById(R.id.undone_icon);
        this.undoneCount = (TextView) findViewById(R.id.undone_count);
        this.chapterPractice = (RelativeLayout) findViewById(R.id.chapter_practice);
        this.chapterIcon = (ImageView) findViewById(R.id.chapter_icon);
        this.chapterCount = (TextView) findViewById(R.id.chapter_count);
    }

    public RelativeLayout getUndoQuestionPractice() {
        return undoQuestionPractice;
    }

    public ImageView getUndoneIcon() {
        return undoneIcon;
    }

    public TextView getUndoneCount() {
        return undoneCount;
    }

    public RelativeLayout getChapterPractice() {
        return chapterPractice;
    }

    public ImageView getChapterIcon() {
        return chapterIcon;
    }

    public TextView getChapterCount() {
        return chapterCount;
    }

    @Override
    public View getView() {
        // Returns this instance, so the header's root view and its MVP view are one object.
        return this;
    }
}
