/*
 * Hosts a share web page and turns calls from that page into native callbacks. Two JsBridge
 * objects, each under its own name, register path handlers. Each handler invokes
 * ShareActionListener and returns a success or error result string to the page. Page loading is
 * reported through LoadListener: true when a page finishes and false on a load error. When a page
 * starts loading, the WebView and its parent are made transparent.
 */
package app.finish

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.webview.HtmlWebViewFragment
import cn.callalin.android.core.webview.core.JsBridge

class ShareWebFragment : HtmlWebViewFragment() {

    /**
     * Set by newInstanceWithUrl, and called from onPageFinished and onReceivedError.
     */
    var loadListener: LoadListener? = null
    /**
     * Read inside each bridge handler at the moment the page calls it; with a null listener,
     * handlers still return success.
     */
    var actionListener: ShareActionListener? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Bridges are built after the base class's onInflated, and each is added with addJsBridge
        // only once all its handlers are registered.
        val jsBridgeGood = JsBridge("difficultpractice.bridge.example")
        jsBridgeGood.registerHandler("/difficultPracticeShareCallback", object : JsBridge.JsCallback() {
            override fun call(params: Map<String, String>?): String {
                // Null or empty params return an error with code -1; past that check the !! cannot
                // fail.
                if (params.isNullOrEmpty()) {
                    return JsBridge.buildErrorResult("params is null", -1)
                } else {
                    val success = params!!["success"]
                    // Only the exact string "true" counts as success. "false", any other text or a
                    // missing key all return the same error, e.g. {success=1} gives "success is
                    // null".
                    if ("true" == success) {
                        actionListener?.onShareSuccess()
                        return JsBridge.buildSuccessResult(null, "分享成功")
                    } else {
                        return JsBridge.buildErrorResult("success is null", -1)
                    }
                }
            }
        })
        jsBridgeGood.registerHandler("/closeDialog", object : JsBridge.JsCallback() {
            override fun call(params: MutableMap<String, String>?): String {
                actionListener?.onCloseDialog()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })

        jsBridgeGood.registerHandler("/closeDialogForceExitPractice", object : JsBridge.JsCallback() {
            override fun call(params: MutableMap<String, String>?): String {
                actionListener?.onForceExitPractice()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })
        addJsBridge(jsBridgeGood)

        // A second bridge under a different name; its /closeDialog handler is separate from the
        // first bridge's handler with the same path.
        val jsBridgeSignin = JsBridge("signinsuccessdialog.bridge.example")
        jsBridgeSignin.registerHandler("/closeDialogAndNeverShow", object : JsBridge.JsCallback() {
            override fun call(params: MutableMap<String, String>?): String {
                // Answers through onShareSuccess, so the host treats closing for good the same way
                // as a successful share.
                actionListener?.onShareSuccess()
                return JsBridge.buildSuccessResult(null, "关闭dialog并且不再展示")
            }
        })
        jsBridgeSignin.registerHandler("/closeDialog", object : JsBridge.JsCallback() {
            override fun call(params: MutableMap<String, String>?): String {
                actionListener?.onCloseDialog()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })
        addJsBridge(jsBridgeSignin)

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // 透明背景
        view?.setBackgroundColor(Color.TRANSPARENT)
        // The parent is also cleared when it is a ViewGroup, so whatever hosts the WebView shows
        // through.
        view?.parent?.let {
            (it as? ViewGroup)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        loadListener?.onLoadResult(true)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?): Boolean {
        // Failure is reported before the base class handles the error, and the base class's result
        // is returned unchanged.
        loadListener?.onLoadResult(false)
        return super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun getStatName(): String {
        return "难题攻克分享页"
    }

    /**
     * Implemented by the host; each method answers one or more page paths.
     */
    interface ShareActionListener {
        // 强制退出练习模式
        fun onForceExitPractice()

        fun onCloseDialog()

        fun onShareSuccess()
    }

    interface LoadListener {
        fun onLoadResult(success: Boolean)
    }
}
