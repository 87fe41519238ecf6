/*
 * Decides whether to open the kemu selection dialog and limits it to once every ten days.
 * showKemuSelectDialog stops early for a null context, when isKemuSelected is true, or when the
 * current SolraTix is not XIAO_CHE. Otherwise it compares now with the stored last show time. Once
 * the window has passed, it launches the dialog and records now.
 */
package app.promo

import android.content.Context
import app.tips.KemuSelectDialog
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager

object KemuDialogHelper {

    /**
     * A preference file of its own, holding only lastShowTime in epoch milliseconds.
     */
    private const val SHARE_PREF_NAME = "__user_kemu_dialog_share_name"

    private fun saveKemuDialogShowTime(l: Long) {
        PreferenceUtils2.putLong(SHARE_PREF_NAME, "lastShowTime", l)
    }

    private fun getKemuDialogShowTime(): Long {
        return PreferenceUtils2.getLong(SHARE_PREF_NAME, "lastShowTime", 0L)
    }


    @JvmStatic
    fun showKemuSelectDialog(context: Context?) {
        if (context == null) return
        if (isKemuSelected()) {
            return
        }

        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
            return
        }

        val now = System.currentTimeMillis()
        var lastShowTime = getKemuDialogShowTime()

        //此处时间ms为单位
        if (lastShowTime <= 0) {
            // With no stored time, the first-launch time is the starting point, so the earliest
            // showing comes ten days after first launch.
            lastShowTime = getDefaultShowTime()
        }

        //十天前的时间
        val maxTime = 10 * 24 * 3600 * 1000L
        // maxTime is 864,000,000 ms. For example, a last show at T allows the next show once now
        // is at least T + 864,000,000.
        if (now - lastShowTime >= maxTime) {
            KemuSelectDialog.launch(context)
            // Stored only after a launch, so the checks that return early leave the window
            // unchanged.
            saveKemuDialogShowTime(now)
        }
    }

    private fun isKemuSelected(): Boolean {
        // Returns the negation of the flag, which is read with false as its default.
        return !ElrozoUtils.readFlagOnce("user_select_kemu", false)
    }

    @JvmStatic
    fun resetKemuSelection() {
        ElrozoUtils.clearFlag("user_select_kemu")
    }


    private fun getDefaultShowTime(): Long {
        // The first-launch string must match yyyy-MM-dd HH:mm:ss. The result is in epoch
        // milliseconds, matching System.currentTimeMillis.
        val date = DateUtils.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")
        return date.getTime()
    }
}
