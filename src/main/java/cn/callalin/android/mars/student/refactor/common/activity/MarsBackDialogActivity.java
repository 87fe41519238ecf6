package cn.callalin.android.mars.student.refactor.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 按返回键时先弹窗挽留，确认离开才结束页面
 */
public abstract class MarsBackDialogActivity extends MarsBaseTitleActivity {

    protected abstract String getDialogTitle();

    /**
     * 标题下面逐行显示的提示
     */
    protected abstract String[] getDialogTips();

    @Override
    public void onBackPressed() {
        String[] tips = getDialogTips();
        String message = tips == null || tips.length == 0 ? null : TextUtils.join("\n", tips);
        new AlertDialog.Builder(this)
                .setTitle(getDialogTitle())
                .setMessage(message)
                .setNegativeButton("继续填写", null)
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
