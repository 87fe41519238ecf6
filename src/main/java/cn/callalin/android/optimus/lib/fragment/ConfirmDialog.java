package cn.callalin.android.optimus.lib.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框: 点确定回调 0, 点取消回调 1
 */
public class ConfirmDialog extends DialogFragment {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCEL = "cancel";

    public interface OnConfirmListener {
        void onButtonClick(int which);
    }

    private OnConfirmListener onConfirmListener;

    public static ConfirmDialog newInstance(String message, String confirmText, String cancelText) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CONFIRM, confirmText);
        args.putString(KEY_CANCEL, cancelText);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_CONFIRM), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyClick(0);
                    }
                })
                .setNegativeButton(args.getString(KEY_CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyClick(1);
                    }
                })
                .create();
    }

    private void notifyClick(int which) {
        if (onConfirmListener != null) {
            onConfirmListener.onButtonClick(which);
        }
    }
}
