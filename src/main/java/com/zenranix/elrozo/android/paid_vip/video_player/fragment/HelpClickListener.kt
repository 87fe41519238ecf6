/*
 * A singleton click listener that opens a fixed help page through UrlRouter from the current
 * activity.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import navigation.UrlRouter

object HelpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.navigate(CallalinConfig.getCurrentActivity(), "http://vip-help.example/help/index.html")
    }
}
