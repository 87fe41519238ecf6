package cn.callalin.android.sdk.priv.util.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.RestrictTo
import android.widget.ScrollView
import android.widget.TextView
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 显示调试用的广告位 id 映射
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdIdMappingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.text = AdGlobals.debugHelper.oidMap?.entries?.joinToString("\n") { it.key + " -> " + it.value }
        val scrollView = ScrollView(this)
        scrollView.addView(textView)
        setContentView(scrollView)
    }

    companion object {
        fun launch() {
            val intent = Intent(AdGlobals.context, AdIdMappingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AdGlobals.context.startActivity(intent)
        }
    }
}
