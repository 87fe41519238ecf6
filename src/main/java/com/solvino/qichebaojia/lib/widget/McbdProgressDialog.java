/*
 * Shows one shared loading dialog at a time, with a white indeterminate spinner and an optional
 * message. The static methods keep that single instance in mDialog. showProgress always dismisses
 * the previous dialog before building and showing a new one. dismissProgress and the dialog's own
 * dismiss both clear the reference.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 懒人选车加载中对话框
 */
public class McbdProgressDialog extends Dialog {

    private static McbdProgressDialog mDialog;

    private TextView mMessage;

    private McbdProgressDialog(Context context) {
        super(context, R.style.mcbd__progress_dialog_bar_style);
        setContentView(R.layout.mcbd__common_progress_dialog);
        final ProgressBar circularProgressBar = (ProgressBar) findViewById(R.id.progress_bar_circular_indeterminate);
        mMessage = (TextView) findViewById(R.id.progress_message);
        if (circularProgressBar != null) {
            circularProgressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.mcbd__white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check stops an older dialog being dismissed from clearing the reference to a newer
        // one.
        if (mDialog == this) {
            mDialog = null;
        }
    }

    public static void showProgress(Context context) {
        showProgress(context, null, true);
    }

    public static void showProgress(Context context, boolean cancelable) {
        showProgress(context, null, cancelable);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        dismissProgress();
        mDialog = new McbdProgressDialog(context);
        mDialog.mMessage.setText(message);
        // An empty or null message hides the text row, so only the spinner shows.
        if (StringUtils.isEmpty(message)) {
            mDialog.mMessage.setVisibility(View.GONE);
        } else {
            mDialog.mMessage.setVisibility(View.VISIBLE);
        }
        mDialog.setCancelable(cancelable);
        // Touching outside never closes it; the cancelable flag then governs only the back key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void dismissProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
