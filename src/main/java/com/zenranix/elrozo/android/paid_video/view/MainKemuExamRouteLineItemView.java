/*
 * A RelativeLayout item from main_kemu_exam_route_line_item that wraps a single CallalinImageView,
 * bound by id once inflation finishes and handed to callers through getImageView so they supply
 * its content.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainKemuExamRouteLineItemView extends RelativeLayout implements MvpView {
    private CallalinImageView imageView;

    public MainKemuExamRouteLineItemView(Context context) {
        super(context);
    }

    public MainKemuExamRouteLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned view is the layout root cast to this class, so the root element must be this
     * type.
     */
    public static MainKemuExamRouteLineItemView inflate(ViewGroup parent) {
        return (MainKemuExamRouteLineItemView) LayoutInflateUtils.inflateInParent(parent, R.layout.main_kemu_exam_route_line_item);
    }

    public static MainKemuExamRouteLineItemView inflate(Context context) {
        return (MainKemuExamRouteLineItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.main_kemu_exam_route_line_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        imageView = (CallalinImageView) findViewById(R.id.image_view);
    }

    /**
     * Returns null if called before onFinishInflate, such as on an instance constructed directly
     * rather than inflated.
     */
    public CallalinImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
