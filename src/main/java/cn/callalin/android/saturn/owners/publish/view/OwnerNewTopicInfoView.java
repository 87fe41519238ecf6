package cn.callalin.android.saturn.owners.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 发帖页底栏：添加图片与引用两个按钮
 */
public class OwnerNewTopicInfoView extends LinearLayout implements MvpView {

    private TextView imageView;
    private TextView quoteView;

    public OwnerNewTopicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dipToPx(12);
        setPadding(padding, padding, padding, padding);
        imageView = addButton(context, "图片");
        quoteView = addButton(context, "引用");
    }

    private TextView addButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public TextView getImageView() {
        return imageView;
    }

    public TextView getQuoteView() {
        return quoteView;
    }

    @Override
    public View getView() {
        return this;
    }
}
