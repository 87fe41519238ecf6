package cn.callalin.android.mars.student.refactor.business.my

import android.content.Intent
import android.net.Uri
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils

private const val KEHUO_PACKAGE = "com.zenranix.elrozo.android.kehuo"

fun openKehuoMarket() {
    openMarketDetail(KEHUO_PACKAGE)
}

fun openOwnMarket() {
    val context = CallalinConfig.getContext()
    val packageName = context.packageName
    openMarketDetail(packageName)
}

// Opens the app market's detail page for the given package.
private fun openMarketDetail(pkg: String) {
    // Any exception, such as no installed app handling the market scheme, is caught and shown as a
    // toast instead of crashing.
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=$pkg")
        val activity = CallalinConfig.getCurrentActivity()
        activity.startActivity(intent)
    } catch (e: Exception) {
        UiThreadUtils.toast("您的手机上没有安装Android应用市场！")
        e.printStackTrace()
    }

}
