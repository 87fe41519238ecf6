package cn.callalin.android.moon.listener;

import cn.callalin.android.download.DownloadStatusChange;

public interface AppDownloadInfoListener {
    long appId();

    void onAppDownloadProgressChange(int percent);

    void onAppDownloadStatusChange(DownloadStatusChange statusChange);
}
