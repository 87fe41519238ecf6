package cn.callalin.android.sdk.priv.item.drive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams

/**
 * 福利中心页面
 */
class WelfareActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(WELFARE_URL)
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val WELFARE_URL = "https://welfare-center.example"

        @JvmStatic
        fun launch(context: Context?, params: WelfareParams) {
            if (context == null) {
                return
            }
            val intent = Intent(context, WelfareActivity::class.java).putExtra(EXTRA_TITLE, params.title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
