package cn.callalin.android.download.client;

import java.util.List;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

/**
 * 所有下载任务的状态变化和进度, 在主线程回调
 */
public interface DownloadListener {

    void onDownloadStatusChange(DownloadStatusChange statusChange);

    void onDownloadProgressChange(List<DownloadProgress> progressList);

    /**
     * 任务下载完成, 在其完成的状态变化之后回调
     */
    default void onDownloadCompleted(long id) {
    }
}
