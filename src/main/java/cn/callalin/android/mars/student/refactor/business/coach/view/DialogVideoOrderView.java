/*
 * Wraps the dialog_video_order layout as an MVP view with a cancel icon and an order text. Both
 * are cached once in onFinishInflate and reached only through the two getters.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogVideoOrderView extends LinearLayout implements MvpView {
    public DialogVideoOrderView(Context context) {
        super(context);
    }

    public DialogVideoOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogVideoOrderView inflate(ViewGroup parent) {
        return (DialogVideoOrderView) LayoutInflateUtils.inflate(parent, R.layout.dialog_video_order);
    }

    public static DialogVideoOrderView inflate(Context context) {
        return (DialogVideoOrderView) LayoutInflateUtils.inflate(context, R.layout.dialog_video_order);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Both fields stay null if the view is built directly with a constructor, because
     * onFinishInflate runs only after layout inflation.
     */
    private ImageView ivCancel;
    private TextView tvOrder;

    private void initView() {
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvOrder = (TextView) findViewById(R.id.tv_order);
    }

    /**
     * Returns the cancel icon; closing anything on tap depends on a listener that a caller
     * attaches.
     */
    public ImageView getIvCancel() {
        return ivCancel;
    }

    /**
     * Returns the order text view, whose click handling is likewise set by the caller.
     */
    public TextView getTvOrder() {
        return tvOrder;
    }

    @Override
    public View getView() {
        return this;
    }
}
