/*
 * Decides whether to show a coach guide dialog and counts the shows in preferences. show needs a
 * non-null fragment manager and a passing shouldShow check, then gives DayRunnerManager a
 * seven-day interval. Inside the block passed to runIfDue, the dialog is posted one second later
 * and the count is raised.
 */
package app.promo

import android.support.v4.app.FragmentManager
import app.tips.CoachGuideDialog
import dayrunner.DayRunnerManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.UiThreadUtils

object CoachAppGuideDialogManager {
    const val SHARE_NAME = "CoachAppGuideDialogManager"
    const val SHARE_KEY = "showCount"

    @JvmStatic
    fun markShown() {
        incrementShowCount()
    }

    @JvmStatic
    fun show(fragmentManager: FragmentManager?) {
        fragmentManager ?: return
        if (shouldShow().not()) {
            return
        }

        // 7 天
        DayRunnerManager.obtain(CallalinConfig.getContext(), SHARE_NAME, 604800000L)?.runIfDue {
            UiThreadUtils.postDelayed({
                CoachGuideDialog.show(fragmentManager)
            }, 1000)
            // The count goes up right away, before the delayed dialog appears.
            markShown()
        }
    }

    // 返回是否应该展示
    private fun shouldShow(): Boolean {
        // The dialog is shown only when the first package has a launch intent, the second has
        // none, and fewer than two shows are stored. Once the count reaches 2, no further shows
        // happen.
        val isHasCoachApp = CallalinConfig.getContext().packageManager.getLaunchIntentForPackage("com.fzcx.supercoach.assistant") != null
        val isUserInCoachApp = CallalinConfig.getContext().packageManager.getLaunchIntentForPackage("com.zenranix.elrozo.android.kehuo") != null
        return isHasCoachApp && !isUserInCoachApp && getShowCount() < 2
    }

    private fun incrementShowCount() {
        // These literal names match SHARE_NAME and SHARE_KEY.
        PreferenceUtils2.putInt("CoachAppGuideDialogManager", "showCount", getShowCount() + 1)
    }

    private fun getShowCount(): Int = PreferenceUtils2.getInt("CoachAppGuideDialogManager", "showCount", 0)

}
