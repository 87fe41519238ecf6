/*
 * Shows two short toasts with custom layouts, one stretched along the bottom and one near the top,
 * building a new Toast on each call.
 */
package com.zenranix.elrozo.android.practice_refactor.view;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * Static helpers. Both toasts use the application context from CallalinConfig, so they can be shown
 * without an Activity.
 */
public class ToastTips {

    /**
     * Private, so the helper class is never instantiated.
     */
    private ToastTips() {
    }

    public static void showPushTips() {
        View toastView = View.inflate(CallalinConfig.getContext(), R.layout.elrozo__toast_push_tips, null);
        Toast toast = new Toast(CallalinConfig.getContext());
        toast.setView(toastView);
        // BOTTOM combined with FILL_HORIZONTAL stretches the toast across the full width at the
        // bottom edge, with no offset.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showPullTips() {
        View toastView = View.inflate(CallalinConfig.getContext(), R.layout.elrozo__toast_pull_tips, null);
        Toast toast = new Toast(CallalinConfig.getContext());
        toast.setView(toastView);
        // The 58dp top offset goes through dipToPx, and the int cast truncates the result to whole
        // pixels.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (int) ElrozoUtils.dipToPx(58.0F));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
