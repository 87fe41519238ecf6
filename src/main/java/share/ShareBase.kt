/*
 * Holds the inputs for one share (mode flag, code model, bitmap and channel) and routes share() to
 * the image or webpage path that a subclass implements. Callers set these fields before calling
 * share().
 */
package share

import android.graphics.Bitmap
import app.constant.ShareListenerAdapter
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.share.refactor.ShareChannel
import shareresult.ShareResult

abstract class ShareBase {

    var imageShare: Boolean = false
    var twoDimenCodeModel: TwoDimenCodeModel? = null
    var bitmap: Bitmap? = null
    var shareChannel: ShareChannel = ShareChannel.WEIXIN

    fun share() {
        if (imageShare) {
            shareImage()
        } else {
            shareWebpage()
        }
    }

    abstract fun shareImage()

    abstract fun shareWebpage()

    inner class ShareCallback : ShareListenerAdapter() {

        // Shows a success toast after the listener's own onComplete runs.
        override fun onComplete(result: ShareResult?) {
            super.onComplete(result)
            UiThreadUtils.toast("分享成功")
        }
    }

}
