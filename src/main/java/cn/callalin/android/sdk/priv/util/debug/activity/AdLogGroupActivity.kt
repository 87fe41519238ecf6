package cn.callalin.android.sdk.priv.util.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RestrictTo
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.db.AdLogDbManager

/**
 * 显示某个广告位记录的调试日志
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogGroupActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val oid = intent.getLongExtra(EXTRA_OID, 0L)
        val textView = TextView(this)
        val scrollView = ScrollView(this)
        scrollView.addView(textView)
        setContentView(scrollView)
        AdGlobals.taskManager.execute {
            val text = AdLogDbManager.queryLogs(oid, null, 1, 200)
                    .joinToString("\n\n") { it.type + " " + it.log }
            runOnUiThread { textView.text = text }
        }
    }

    companion object {
        private const val EXTRA_OID = "oid"

        fun start(oid: Long) {
            val intent = Intent(AdGlobals.context, AdLogGroupActivity::class.java)
            intent.putExtra(EXTRA_OID, oid)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AdGlobals.context.startActivity(intent)
        }
    }
}
