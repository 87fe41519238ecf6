package cn.callalin.android.download.client;

/**
 * 下载管理的异步结果, 在主线程回调
 */
public interface DownloadValueCallback<T> {

    void onReceivedValue(T value);
}
