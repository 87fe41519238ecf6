/*
 * PopupWindow that dims its Activity while it is shown. Callers call dimWindow to drop the window
 * alpha to 0.7, and the dismiss listener set in init sets it back to 1. Only the
 * Context/AttributeSet constructor chain runs init. The contentView constructor skips it, so those
 * instances get none of these settings or the alpha restore unless init is called.
 */
package cn.callalin.android.mars.student.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow是一个浮动的窗口，显示在其父窗口的上层。
 */
public class CommonPopWindow extends PopupWindow {

    public CommonPopWindow(Context context) {
        this(context, null);
    }

    public CommonPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonPopWindow(Context context, AttributeSet attrs, int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public CommonPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void init(final Context context) {
        setOutsideTouchable(true);
        setFocusable(true);
        // An empty ColorDrawable gives the popup a background without adding any visible color.
        setBackgroundDrawable(new ColorDrawable());

        //PopupWindow消失的时候，恢复窗口透明度。
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A non-Activity context has no window to restore, so nothing happens; dimWindow
                // follows the same rule.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 1f;
                    activity.getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * 调暗窗口透明度
     */
    public void dimWindow(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The value applies to the whole Activity window, not just the area behind the popup,
            // and it stays at 0.7 until the dismiss listener resets it.
            params.alpha = 0.7f;
            activity.getWindow().setAttributes(params);
        }
    }
}
