/*
 * A story entry view inflated from school_story_item, with a title, a description, a horizontal
 * scroll view and a LinearLayout looked up by ll_image. initView caches these four children once
 * inflation finishes, and the getters hand them to a presenter for binding.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolStoryItemView extends LinearLayout implements MvpView {

    private TextView tvTitle;
    private TextView tvDesc;
    private HorizontalScrollView scrollView;
    /**
     * Returned as is by getLlImage, so any child a caller adds there goes straight into the
     * inflated layout.
     */
    private LinearLayout llImage;

    public SchoolStoryItemView(Context context) {
        super(context);
    }

    public SchoolStoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolStoryItemView inflate(ViewGroup parent) {
        return (SchoolStoryItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_story_item);
    }

    public static SchoolStoryItemView create(Context context) {
        return (SchoolStoryItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_story_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        scrollView = findViewById(R.id.scroll_view);
        // A missing id leaves the field null instead of failing here; the error only shows where a
        // caller uses the getter.
        llImage = findViewById(R.id.ll_image);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public LinearLayout getLlImage() {
        return llImage;
    }

    @Override
    public View getView() {
        return this;
    }

}
