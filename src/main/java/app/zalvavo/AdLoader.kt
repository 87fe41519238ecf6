/*
 * Requests one ad off the calling code path and, when a result comes back, shows it in
 * PracticeBackToMainAdDialog.
 */
package app.zalvavo

import android.content.Context
import android.support.v4.app.FragmentActivity
import app.analyse.PracticeBackToMainAdDialog
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions

/**
 * The ad is loaded inside CallalinConfig.execute, and the dialog is shown only through
 * UiThreadUtils.post because fragment transactions must run on the main thread.
 */
object AdLoader {
    /**
     * A null context, or one that is not a FragmentActivity, still loads the ad, but the dialog is
     * then skipped.
     */
    fun loadAd(context: Context?) {
        CallalinConfig.execute {
            val options = AdOptions.AdOptionsBuilder(318).build()
            try {
                val adManager = AdManager.getInstance()
                val adResult = adManager.loadAdResult(options)
                if (adResult != null) {
                    UiThreadUtils.post {
                        // Checked when the posted task runs, not at load time, because a
                        // transaction after state is saved throws IllegalStateException.
                        if (context != null && context is FragmentActivity && !context.supportFragmentManager.isStateSaved) {
                            PracticeBackToMainAdDialog.show(context, context.supportFragmentManager, adResult)
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.info("PracticeSequenceAdDialogManager", "ad load failed")
            }

        }
    }
}
