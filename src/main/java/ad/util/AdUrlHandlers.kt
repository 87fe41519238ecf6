/*
 * Registers four URL handlers with UrlRouter when the object is first initialized, so nothing is
 * routed until AdUrlHandlers is first accessed. The egg URL logs debug info. The drive and welfare
 * URLs read a required title query parameter and open the matching center through AdManager. The
 * car-advert URL opens the welfare center when mode is 2 and the drive center otherwise. Each
 * handler returns true once it has opened a center and false when its text parameter is empty.
 */
package ad.util

import android.content.Context
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams
import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo
import android.support.annotation.RestrictTo
import navigation.ProtocolHub
import navigation.UrlRouter

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdUrlHandlers {

    init {
        UrlRouter.register("http://advert.nav.app.example/egg", EggHandler)

        UrlRouter.register("http://advert.nav.app.example/ad/drive", DriveHandler)

        UrlRouter.register("http://advert.nav.app.example/ad/welfare", WelfareHandler)

        UrlRouter.register("http://busybox.nav.app.example/car-advert/open", TabModeHandler)
    }

    private object EggHandler : ProtocolHub.ProtocolHandler {
        override fun start(context: Context?, url: String?): Boolean {
            // The context and url are ignored, and the result is whatever log() returns.
            return AdDebugInfo(null, null, null).log()
        }
    }

    private object DriveHandler : ProtocolHub.ProtocolHandler {
        override fun start(context: Context?, url: String): Boolean {
            // The title query parameter is required. If it is missing or empty, the
            // handler returns false and the drive center is not opened.
            val params = UrlParams.fromUrl(url)
            var driveParams: DriveParams? = null
            val title = params.getString("title")
            if (StringUtils.isNotEmpty(title)) {
                driveParams = DriveParams(title)
            }
            // The return inside the argument leaves start before openDriveCenter runs, so the
            // center is never opened with null params.
            AdManager.getInstance().openDriveCenter(if (driveParams != null) driveParams else return false)
            return true
        }
    }

    private object WelfareHandler : ProtocolHub.ProtocolHandler {
        override fun start(context: Context?, url: String): Boolean {
            // The title is required here too. Without it, the handler returns false instead of
            // opening the welfare center.
            val params = UrlParams.fromUrl(url)
            var welfareParams: WelfareParams? = null
            val title = params.getString("title")
            if (StringUtils.isNotEmpty(title)) {
                welfareParams = WelfareParams(title)
            }
            AdManager.getInstance().openWelfareCenter(if (welfareParams != null) welfareParams else return false)
            return true
        }
    }

    private object TabModeHandler : ProtocolHub.ProtocolHandler {
        override fun start(context: Context?, url: String): Boolean {
            val params = UrlParams.fromUrl(url)
            // A missing mode defaults to 0. Any mode other than 2, an absent one included, opens
            // the drive center from tabLeftText, while mode=2 uses tabRightText.
            if (params.getInt("mode", 0) == 2) {
                var welfareParams: WelfareParams? = null
                val title = params.getString("tabRightText")
                if (!StringUtils.isEmpty(title)) {
                    welfareParams = WelfareParams(title)
                }
                // An empty tabRightText returns false.
                AdManager.getInstance().openWelfareCenter(if (welfareParams != null) welfareParams else return false)
            } else {
                var driveParams: DriveParams? = null
                val tabLeftText = params.getString("tabLeftText")
                if (!StringUtils.isEmpty(tabLeftText)) {
                    driveParams = DriveParams(tabLeftText)
                }
                // An empty tabLeftText returns false.
                AdManager.getInstance().openDriveCenter(if (driveParams != null) driveParams else return false)
            }
            return true
        }
    }
}
