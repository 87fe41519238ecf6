package app.constant

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.refactor.ShareManager
import sharechannel.ShareChannel
import sharelistener.ShareListener

/**
 * All callbacks do nothing except onNotInstall, which shows a toast. Subclasses override only the
 * events they need.
 */
open class ShareListenerAdapter : ShareListener {
    override fun beforeShare(params: ShareManager.Params?) {
    }

    override fun onComplete(shareChannel: ShareChannel?) {
    }

    override fun onLoadDataError(params: ShareManager.Params?, error: Throwable?) {
    }

    override fun onCancel(shareChannel: ShareChannel?) {
    }

    override fun onNotInstall(params: ShareManager.Params?, error: Throwable?) {
        UiThreadUtils.toast("应用未安装")
    }

    override fun onError(shareChannel: ShareChannel?, code: Int, error: Throwable?) {
    }

    override fun onLoadDataComplete(params: ShareManager.Params?) {
    }
}
