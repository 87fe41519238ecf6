package cn.callalin.android.sdk.priv.logic.stat.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.RestrictTo
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 广告落地页：openInSelf 时在应用内打开，否则交给系统浏览器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdWebActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getSerializableExtra(EXTRA_PARAMS) as AdWebParams?
        val htmlExtra = intent.getSerializableExtra(EXTRA_HTML) as HtmlExtra?
        val url = htmlExtra?.originUrl
        if (url == null) {
            finish()
            return
        }
        if (params != null && !params.openInSelf) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
            return
        }
        title = htmlExtra?.title
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        private const val EXTRA_PARAMS = "__ad_web_params__"
        private const val EXTRA_HTML = "__ad_web_html__"

        fun start(params: AdWebParams, htmlExtra: HtmlExtra) {
            val context = AdGlobals.tool.currentActivity ?: AdGlobals.context
            val intent = Intent(context, AdWebActivity::class.java)
            intent.putExtra(EXTRA_PARAMS, params)
            intent.putExtra(EXTRA_HTML, htmlExtra)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
