package cn.callalin.android.download.client;

import java.util.List;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

/**
 * 只关心部分回调的监听器基类
 */
public abstract class DownloadTask implements DownloadListener {

    @Override
    public void onDownloadStatusChange(DownloadStatusChange statusChange) {
    }

    /** 下载成功完成 */
    public void onDownloadCompleted(long downloadId) {
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> progressList) {
    }
}
