/*
 * Holds the image and text of one share preview item, inflated from
 * exam_result_share_score_preview_item as a LinearLayout. onFinishInflate caches both children
 * after inflation. The getters return them for a caller to fill, and getView returns the item
 * itself.
 */
package com.zenranix.elrozo.android.exam.result.view;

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

public class ExamResultShareScorePreviewItemView extends LinearLayout implements MvpView {

    public ExamResultShareScorePreviewItemView(Context context) {
        super(context);
    }

    public ExamResultShareScorePreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only when the root element of the layout is this class, since the result is cast to
     * it.
     */
    public static ExamResultShareScorePreviewItemView inflate(ViewGroup parent) {
        return (ExamResultShareScorePreviewItemView) LayoutInflateUtils.inflate(parent, R.layout.exam_result_share_score_preview_item);
    }

    public static ExamResultShareScorePreviewItemView create(Context context) {
        return (ExamResultShareScorePreviewItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_result_share_score_preview_item);
    }

    /**
     * Before this runs both fields are null, so an item built with new has no children to return.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private ImageView shareItemImage;
    private TextView shareItemText;

    private void initView() {
        shareItemImage = (ImageView) findViewById(R.id.share_item_image);
        shareItemText = (TextView) findViewById(R.id.share_item_text);
    }

    public ImageView getShareItemImage() {
        return shareItemImage;
    }

    public TextView getShareItemText() {
        return shareItemText;
    }

    @Override
    public View getView() {
        return this;
    }
}
