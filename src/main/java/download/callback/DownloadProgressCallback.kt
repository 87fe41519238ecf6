/*
 * Callback that reports a download's success, failure, and progress as current and total lengths.
 */
package download.callback

interface DownloadProgressCallback {

    /**
     * 下载成功
     */
    fun onSuccess();

    /**
     * 下载失败
     */
    fun onFail();

    /**
     * 更新进度
     */
    fun onProgress(currentLength: Long, totalLength: Long);

}
