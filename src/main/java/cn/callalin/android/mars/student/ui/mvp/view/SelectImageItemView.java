/*
 * A FrameLayout inflated from select_image_item that holds an image and a delete icon. At
 * inflation time it resizes the image to a square whose side comes from the screen width. Both
 * views are exposed by getters and stay null until onFinishInflate runs.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SelectImageItemView extends FrameLayout implements MvpView {

    private CallalinImageView iv;
    private ImageView ivDelete;

    public SelectImageItemView(Context context) {
        super(context);
    }

    public SelectImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SelectImageItemView inflateFromParent(ViewGroup parent) {
        return (SelectImageItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.select_image_item);
    }

    public static SelectImageItemView inflateFromContext(Context context) {
        return (SelectImageItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.select_image_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv);
        ivDelete = findViewById(R.id.iv_delete);
        // Square image sized for four per row
        int width = getResources().getDisplayMetrics().widthPixels;
        // LayoutParams here resolves to FrameLayout.LayoutParams, so iv must be a direct child of
        // a FrameLayout or this cast throws ClassCastException.
        LayoutParams layoutParams = (LayoutParams) iv.getLayoutParams();
        // Screen width minus two 15dp margins and three 8dp gaps, divided by four. On a 1080px
        // screen where dip2px(15) is 45 and dip2px(8) is 24: (1080 - 90 - 72) / 4 = 918 / 4 =
        // 229px, with the remainder dropped.
        layoutParams.width = (width - DimensionUtils.dip2px(15) * 2 - DimensionUtils.dip2px(8) * 3) / 4;
        layoutParams.height = layoutParams.width;
        iv.setLayoutParams(layoutParams);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    @Override
    public View getView() {
        return this;
    }
}
