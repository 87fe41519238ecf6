/*
 * Toast content view inflated from the custom_toast layout; createWithText inflates it and sets
 * its message in one step.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CustomToastView extends FrameLayout implements MvpView {

    private TextView tvMessage;

    public CustomToastView(Context context) {
        super(context);
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast to this class, so the layout's root must be a CustomToastView.
     */
    public static CustomToastView createWithText(Context context, String text) {
        CustomToastView instance = (CustomToastView) LayoutInflateUtils.inflateWithContext(context, R.layout.custom_toast);
        instance.setText(text);
        return instance;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // tvMessage is only found here, after inflation, so setText needs an instance created from
        // the layout, such as the one createWithText returns.
        tvMessage = (TextView) findViewById(R.id.tv);
    }

    public void setText(String message) {
        tvMessage.setText(message);
    }


    @Override
    public View getView() {
        return this;
    }
}
