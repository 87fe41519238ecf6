/*
 * Wraps a single image from the loop image layout for a presenter that loads pictures into it.
 * Either static method inflates that layout, and Android then calls onFinishInflate, which caches
 * the image. getImageView then hands out the image child and getView hands out the container.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Holds one CallalinImageView with id image. getImageView returns null until inflation finishes.
 */
public class ApplyLooperImageContainer extends RelativeLayout implements MvpView {

    private CallalinImageView imageView;

    public ApplyLooperImageContainer(Context context) {
        super(context);
    }

    public ApplyLooperImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the loop image layout's root to be this class; a different root throws
     * ClassCastException.
     */
    public static ApplyLooperImageContainer inflateFromParent(ViewGroup parent) {
        return (ApplyLooperImageContainer) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__apply_loop_image);
    }

    public static ApplyLooperImageContainer inflateFromContext(Context context) {
        return (ApplyLooperImageContainer) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__apply_loop_image);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The cast fails if the view with id image is not a CallalinImageView.
        imageView = (CallalinImageView) findViewById(R.id.image);
    }

    public CallalinImageView getImageView() {
        return imageView;
    }

    /**
     * Returns the container rather than the image, so any sizing or visibility set through it
     * applies to the whole item.
     */
    @Override
    public View getView() {
        return this;
    }
}
