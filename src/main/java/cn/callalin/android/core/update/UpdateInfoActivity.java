package cn.callalin.android.core.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Shows the new version and its notes; "立即更新" downloads the package.
 */
public class UpdateInfoActivity extends CallalinActivity {
    private static final String EXTRA_INFO = "__core__update_info__";

    public static void start(Activity activity, CheckUpdateInfo info) {
        Intent intent = new Intent(activity, UpdateInfoActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CheckUpdateInfo info = (CheckUpdateInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        if (info == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage(info.getDescription())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateApkManager.startDownload(info.getDownloadUrl(), info.getTrackAction());
                    }
                })
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
