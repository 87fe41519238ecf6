package cn.callalin.android.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.listener.DownloadInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating window listing the promoted apps with their download and install state; drag to move.
 */
public class FloatView extends TextView implements DownloadInfoListener {
    private final List<App> apps = new ArrayList<>();
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float lastX;
    private float lastY;

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<App> list) {
        apps.clear();
        apps.addAll(list);
        refresh();
    }

    public void init(WindowManager wm, WindowManager.LayoutParams params) {
        this.windowManager = wm;
        this.layoutParams = params;
    }

    private void refresh() {
        StringBuilder sb = new StringBuilder();
        for (App app : apps) {
            sb.append(app.getAppName()).append(": ")
                    .append(app.isInstalled() ? "installed" : app.getDownloadPercent() + "%").append('\n');
        }
        setText(sb.toString().trim());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (windowManager == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            layoutParams.x += (int) (event.getRawX() - lastX);
            layoutParams.y += (int) (event.getRawY() - lastY);
            windowManager.updateViewLayout(this, layoutParams);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> list) {
        refresh();
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange statusChange) {
        refresh();
    }

    @Override
    public void onDownloadCompleted(long downloadId, boolean success) {
        refresh();
    }
}
