/*
 * Hook that is handed a download action and decides how to run it.
 */
package app.config

import callback.Callback

interface DownloadHandler2 {
    fun handleDownload(doDownloadAction: Callback<Unit>)
}
