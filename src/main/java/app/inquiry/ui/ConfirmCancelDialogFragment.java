/*
 * Confirmation dialog whose title includes the school name taken from the app module. It builds a
 * CommonDialog and forwards its two buttons to an optional ConfirmListener: the left button calls
 * onCancel and the right button calls onConfirm. Each button also logs its own statistics event.
 * setListener must be called before a tap for the listener to hear it; with no listener set, a tap
 * only logs.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zenranix.elrozo.android.dialog.CommonDialog;
import com.zenranix.elrozo.android.system.MyApplication;

import java.util.Locale;

import app.booking.StatLogger;
import listener.ConfirmListener;
import jiakaokeyi.app.good.R;

public class ConfirmCancelDialogFragment extends DialogFragment {

    public static final String TAG = "inquiryConfirmDialogFragment";

    /**
     * Not kept in arguments or saved state, so it is null again if the system recreates the dialog
     * fragment.
     */
    private ConfirmListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All builder setters chain into one CommonDialogBuilder, which is passed to apply along
        // with the context and dialog style.
        return new CommonDialog(getContext(), R.style.core__base_dialog).apply(getContext(), new CommonDialog.CommonDialogBuilder()
                .setLeftText("取消")
                .setRightText("确定报名")
                .setTitle(String.format(Locale.CHINA, "您已绑定%s", MyApplication.getInstance().getAppModule().getSchoolName()))
                .setMessage("该功能只针对尚未报名的学员，确定要提交吗?")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Logged after the listener call and whether or not a listener is set.
                        StatLogger.logEvent("evtetec201605",
                                "学车需求-已绑定驾校-取消报名");
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        StatLogger.logEvent("evtetec201605",
                                "学车需求-已绑定驾校-确定报名");
                    }
                }).build());
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
