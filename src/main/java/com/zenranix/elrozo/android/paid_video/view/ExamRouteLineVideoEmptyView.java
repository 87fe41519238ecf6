/*
 * A RelativeLayout for the exam_route_line_video_empty_view layout, created through its static
 * inflate methods, which binds the empty_view LinearLayout into a field once inflation finishes
 * and returns itself as its MvpView view.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRouteLineVideoEmptyView extends RelativeLayout implements MvpView {
    private LinearLayout emptyView;

    public ExamRouteLineVideoEmptyView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class, otherwise it throws
     * ClassCastException.
     */
    public static ExamRouteLineVideoEmptyView inflate(ViewGroup parent) {
        return (ExamRouteLineVideoEmptyView) LayoutInflateUtils.inflateInParent(parent, R.layout.exam_route_line_video_empty_view);
    }

    public static ExamRouteLineVideoEmptyView inflate(Context context) {
        return (ExamRouteLineVideoEmptyView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_route_line_video_empty_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children exist; an instance made with new skips this callback and never
        // binds the field.
        initView();
    }

    private void initView() {
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
    }

    @Override
    public View getView() {
        return this;
    }
}
