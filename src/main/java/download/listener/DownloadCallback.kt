/*
 * Receives progress, success and failure events for one video download.
 */
package download.listener

interface DownloadCallback {

    fun onProgress(currentLength: Long, totalLength: Long)

    fun onSuccess()

    fun onFailed()

}
