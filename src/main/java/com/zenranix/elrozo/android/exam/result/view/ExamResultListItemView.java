/*
 * Holds the four children of one exam result list row, inflated from exam_result_list_item: an
 * image, a title, a subtitle and a label. onFinishInflate caches them after inflation. The getters
 * return them for an adapter or presenter to fill, and getView returns the row.
 */
package com.zenranix.elrozo.android.exam.result.view;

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

public class ExamResultListItemView extends RelativeLayout implements MvpView {

    public ExamResultListItemView(Context context) {
        super(context);
    }

    public ExamResultListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the root of exam_result_list_item is this class; any other root throws
     * ClassCastException.
     */
    public static ExamResultListItemView inflate(ViewGroup parent) {
        return (ExamResultListItemView) LayoutInflateUtils.inflate(parent, R.layout.exam_result_list_item);
    }

    public static ExamResultListItemView create(Context context) {
        return (ExamResultListItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_result_list_item);
    }

    /**
     * Child lookup must follow inflation, so instances created with new keep null fields and their
     * getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private CallalinImageView image;
    private TextView title;
    private TextView subTitle;
    private TextView label;

    /**
     * If an id is missing, the matching field stays null; if an element has a different type, the
     * cast throws ClassCastException while inflation finishes.
     */
    private void initView() {
        image = (CallalinImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        label = (TextView) findViewById(R.id.label);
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

    public TextView getLabel() {
        return label;
    }

    @Override
    public View getView() {
        return this;
    }
}
