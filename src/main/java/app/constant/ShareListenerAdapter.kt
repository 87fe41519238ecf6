/*
 * Gives every ShareCallback event an empty default, so subclasses override only what they need.
 * The one exception is onNotInstall, which shows an "app not installed" toast.
 */
package app.constant

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.refactor.ShareManager
import sharecore.ShareCallback
import shareresult.ShareResult

open class ShareListenerAdapter : ShareCallback {
    override fun beforeShare(params: ShareManager.Params?) {
    }

    override fun onComplete(result: ShareResult?) {
    }

    override fun onLoadDataError(params: ShareManager.Params?, error: Throwable?) {
    }

    override fun onCancel(result: ShareResult?) {
    }

    /**
     * A subclass that overrides this without calling super loses the toast.
     */
    override fun onNotInstall(params: ShareManager.Params?, error: Throwable?) {
        UiThreadUtils.toast("应用未安装")
    }

    override fun onError(result: ShareResult?, code: Int, error: Throwable?) {
    }

    override fun onLoadDataComplete(params: ShareManager.Params?) {
    }
}
