/*
 * A download-management screen whose only action opens the video download center. onCreate sets
 * the short title, hides the top-right panel and registers this activity as click listener on the
 * video_download view. The static start method launches the screen from any Context.
 */
package com.zenranix.elrozo.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.download_center.activity.VideoDownloadCenterActivity;

public class DownloadCenterActivity extends ElrozoCoreBaseActivity
 implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadCenterActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShortTitle("下载管理");
        hideTopRightPanel();
        // R.id.video_download must exist in the layout from getLayoutId, or this lookup returns
        // null and the call fails.
        findViewById(R.id.video_download).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_center;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.video_download) {
            VideoDownloadCenterActivity.LAUNCHER.launch(this);
        }
    }

    @Override
    public String getStatName() {
        return "下载管理页";
    }
}
