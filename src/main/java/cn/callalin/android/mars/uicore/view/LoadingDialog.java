package cn.callalin.android.mars.uicore.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈的加载对话框，可带一行文字（setMessage）
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
