/*
 * Gives a presenter or adapter the four text views of one exam error list row, inflated from
 * exam_error_list_item_view. Callers obtain an instance from inflate or create. Android then calls
 * onFinishInflate, which looks up the children once and caches them in fields. The getters return
 * those cached references, and getView returns the row itself as the MVP view.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamErrorListItemView extends RelativeLayout implements MvpView {

    public ExamErrorListItemView(Context context) {
        super(context);
    }

    public ExamErrorListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only holds when the root element of exam_error_list_item_view is this class; any
     * other root throws ClassCastException.
     */
    public static ExamErrorListItemView inflate(ViewGroup parent) {
        return (ExamErrorListItemView) LayoutInflateUtils.inflate(parent, R.layout.exam_error_list_item_view);
    }

    public static ExamErrorListItemView create(Context context) {
        return (ExamErrorListItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_error_list_item_view);
    }

    /**
     * Child lookups wait until here because the children exist only after inflation, so an
     * instance built with new keeps null fields and every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private TextView errorImage;
    private TextView errorTagName;
    private TextView errorRateText;
    private TextView errorResultText;

    private void initView() {
        errorImage = (TextView) findViewById(R.id.error_image);
        errorTagName = (TextView) findViewById(R.id.error_tag_name);
        errorRateText = (TextView) findViewById(R.id.error_rate_text);
        errorResultText = (TextView) findViewById(R.id.error_result_text);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getErrorImage() {
        return errorImage;
    }

    public TextView getErrorTagNameText() {
        return errorTagName;
    }

    public TextView getErrorRateText() {
        return errorRateText;
    }

    public TextView getErrorResultText() {
        return errorResultText;
    }
}
