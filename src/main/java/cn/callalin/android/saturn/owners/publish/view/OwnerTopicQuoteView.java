package cn.callalin.android.saturn.owners.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 帖子引用的链接：图片与标题
 */
public class OwnerTopicQuoteView extends LinearLayout implements MvpView {

    private ImageView imageView;
    private TextView titleView;

    public OwnerTopicQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dipToPx(10);
        setPadding(padding, padding, padding, padding);
        int size = DimenUtils.dipToPx(48);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setPadding(padding, 0, 0, 0);
        titleView.setMaxLines(2);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
