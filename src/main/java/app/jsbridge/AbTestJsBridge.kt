/*
 * Gives web pages one bridge call, getAbTest, which returns the current A/B test value as a string
 * inside a success response.
 */
package app.jsbridge

import cn.callalin.android.core.webview.core.JsBridge

class AbTestJsBridge(spaceName: String?) : JsBridge(spaceName) {
    init {
        registerCallback("getAbTest", GetAbTestCall())
    }

    class GetAbTestCall : JsBridge.JsCallback() {
        override fun call(params: Map<String, String>?): String {
            val data = AbTestManager.getAbTestValue().toString()
            return JsBridge.success(data, null)
        }
    }

}
