package cn.callalin.android.moon.listener;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

import java.util.List;

public interface DownloadInfoListener {
    void onDownloadProgressChange(List<DownloadProgress> list);

    void onDownloadStatusChange(DownloadStatusChange statusChange);

    void onDownloadCompleted(long downloadId, boolean success);
}
