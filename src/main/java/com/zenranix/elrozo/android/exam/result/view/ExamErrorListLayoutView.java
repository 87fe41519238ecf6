/*
 * Wraps the exam error list section, inflated from exam_error_list_layout: a summary text view and
 * a RecyclerView for the list rows. onFinishInflate caches both children once inflation is
 * complete. The getters return them, and getView hands this layout to the MVP presenter.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamErrorListLayoutView extends RelativeLayout implements MvpView {

    public ExamErrorListLayoutView(Context context) {
        super(context);
    }

    public ExamErrorListLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on the root element of exam_error_list_layout being this class; any other root makes
     * the cast throw ClassCastException.
     */
    public static ExamErrorListLayoutView inflate(ViewGroup parent) {
        return (ExamErrorListLayoutView) LayoutInflateUtils.inflate(parent, R.layout.exam_error_list_layout);
    }

    public static ExamErrorListLayoutView create(Context context) {
        return (ExamErrorListLayoutView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_error_list_layout);
    }

    /**
     * Runs after the XML children have been added, which is the earliest point at which
     * findViewById can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView errorSubText;
    private RecyclerView errorListRecyclerView;

    private void initView() {
        errorSubText = (TextView) findViewById(R.id.error_sub_text);
        errorListRecyclerView = (RecyclerView) findViewById(R.id.error_list_recyclerView);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getErrorSubText() {
        return errorSubText;
    }

    /**
     * This only replaces the cached reference and returns this for chaining. The view tree is not
     * touched, so the given view is not added to the layout, and later getters return it instead
     * of the inflated child.
     */
    public ExamErrorListLayoutView setErrorSubText(TextView errorSubText) {
        this.errorSubText = errorSubText;
        return this;
    }

    public RecyclerView getErrorListRecyclerView() {
        return errorListRecyclerView;
    }

    public ExamErrorListLayoutView setErrorListRecyclerView(RecyclerView errorListRecyclerView) {
        this.errorListRecyclerView = errorListRecyclerView;
        return this;
    }
}
