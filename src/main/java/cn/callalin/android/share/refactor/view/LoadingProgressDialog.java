package cn.callalin.android.share.refactor.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度对话框: 转圈, 不可点外部关闭
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setMessage("加载中...");
    }
}
