package cn.callalin.android.sdk.priv.logic.stat.web.install.impl

import android.content.Intent
import app.ad.stat.StatListener
import app.ad.stat.StatSource
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.sdk.priv.data.AdGlobals
import java.io.File

/**
 * 下载完成后打开系统安装界面，并通知监听者
 */
class AdInstallWorkerImpl : StatSource {
    private val listeners = mutableListOf<StatListener>()

    override fun addListener(listener: StatListener) {
        listeners.add(listener)
    }

    override fun emit(key: String, value: String?) {
        if (value == null) {
            return
        }
        for (listener in listeners) {
            listener.onStat(key, value)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            FileUtils.setIntentDataAndType(AdGlobals.context, intent, "application/vnd.android.package-archive", File(value), false)
            AdGlobals.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
