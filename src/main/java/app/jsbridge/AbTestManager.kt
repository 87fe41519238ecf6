/*
 * Reads the A/B test value from ConfigHelper again on each query before returning it, and reports
 * whether it equals 2. It also registers the bridge that passes this value to web pages.
 */
package app.jsbridge

import app.prefs2.ConfigHelper
import cn.callalin.android.core.webview.core.ThirdJsBridgeManager

object AbTestManager {

  private const val TARGET_GROUP = 2

  private var cachedAbTestValue: Int = 0

  fun getAbTestValue(): Int {
    refreshValue()
    return cachedAbTestValue
  }

  fun isTargetGroup(): Boolean {
    refreshValue()
    return cachedAbTestValue == TARGET_GROUP
  }

  private fun refreshValue() {
    cachedAbTestValue = ConfigHelper.getAbTest()
  }

  @JvmStatic
  fun registerJsBridge() {
    ThirdJsBridgeManager.getInstance().addInitBridge(AbTestJsBridge("elrozo.abtest.luban.callalin.cn"))
  }
}
