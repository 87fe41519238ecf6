package cn.callalin.android.saturn.core.ui;

import android.content.Context;

import cn.callalin.android.core.utils.UiThreadUtils;

/**
 * The community's loading dialog; a failure is told by a toast, which outlives the dialog.
 */
public class LoadingDialog extends cn.callalin.android.account.ui.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void showFailure(String message) {
        UiThreadUtils.toast(message);
    }
}
