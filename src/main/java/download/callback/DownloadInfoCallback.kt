/*
 * Callback that receives fetched download info, or a failure signal.
 */
package download.callback

import com.zenranix.elrozo.android.db.download.data.DBDownloadInfo

interface DownloadInfoCallback {

    fun onInfoReady(downloadInfo: DBDownloadInfo);

    fun onFail();

}
