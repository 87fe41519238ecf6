package cn.callalin.android.account.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 账号操作进行中的对话框
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }

    public void showLoading(String message) {
        setMessage(message);
        show();
    }
}
