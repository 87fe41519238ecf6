/*
 * Chains the guide pop-ups of the ApplyFragment screen. showSignUpCheck runs ResearchDialog; only
 * a callback reporting not signed moves on to GuideBindEvreLor, and only a callback reporting not
 * shown moves on to showGuideDialogs. That step schedules at most one of three prompts: the
 * friend-school dialog, the inquiry guide, or a city-switch message, each posted 2 seconds later.
 * handleSelect works apart from that chain and shows a LocationFailDialog at most once for each
 * helper. isStop and the fragment's attachment are checked again when a delayed dialog fires.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.dialog.MessageDialog
import app.location.CityLocationManager
import app.prefs2.ConfigHelper
import app.booking.StatLogger

class GuideDialogHelper(val fragment: ApplyFragment) {
    /**
     * Set only in handleSelect, so the location-fail dialog appears at most once for each helper
     * instance.
     */
    private var dialogShown: Boolean = false
    /**
     * Day thresholds compared with CommonUtils.getDaysSinceStart: the friend dialog needs at least
     * 3 days, and the inquiry guide needs at least 2.
     */
    private val firstThreshold = 3
    private val secondThreshold = 2
    private val guideKey = "guide_inquiry"
    /**
     * Set from outside. Delayed actions read it when they run, so setting it to true drops dialogs
     * that are already pending.
     */
    var isStop: Boolean = false

    fun showSignUpCheck() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        ResearchDialog.fetchAndShow(activity) { signed ->
            if (!signed && fragment.isAdded) {
                showSignUpDialog()
            }
        }
    }

    private fun showSignUpDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        GuideBindEvreLor.show(activity) { shown ->
            if (!shown && fragment.isAdded) {
                showGuideDialogs()
            }
        }
    }

    private fun showGuideDialogs() {
        fun goodfriendCheck(): Boolean {
            // The conditions are schoolId equal to -1L, at least 3 days, and the flag read.
            // Because && short-circuits, readFlagOnce is called only when the first two conditions
            // hold.
            return MyApplication.getInstance().appModule!!.schoolId == -1L && CommonUtils.getDaysSinceStart() >= firstThreshold && ElrozoUtils.readFlagOnce("sign_up_pop", false)
        }

        fun delayAction(action: Runnable) {
            UiThreadUtils.postDelayed2(action, 2000L)
        }

        // Runs the action after a delay, only if the fragment is still attached and not stopped
        fun showAction(action: Runnable) {
            delayAction(Runnable {
                // The checks are repeated at run time because the fragment may detach or be
                // stopped during the 2-second wait.
                if (fragment.getFragmentManager() != null && fragment.isAdded() && !isStop) {
                    action.run()
                }
            })
        }

        fun xcxqCheck(): Boolean {
            // Needs at least 2 days, schoolId -1L and canInquire before the guideKey flag is read.
            return CommonUtils.getDaysSinceStart() >= secondThreshold && MyApplication.getInstance().appModule!!.schoolId == -1L && InquiryStatusManager.getInstance().canInquire() && ElrozoUtils.readFlagOnce(guideKey, false)
        }

        // shown records that a dialog was scheduled, even if showAction later drops it. Example:
        // on day 3 with both flags set, the friend branch wins, xcxqCheck is never evaluated, and
        // the city prompt is skipped.
        val shown = if (goodfriendCheck()) {
            showAction(Runnable {
                StatLogger.logEvent("evtetec201605", "看好友驾校-弹窗呼出")
                val dialog = FriendEvreLor.createDialog()
                dialog.show(fragment.getFragmentManager(), "好友找驾校")
                dialog.setCancelable(true)
                // The flag is cleared only after the dialog has actually been shown.
                ElrozoUtils.clearFlag("sign_up_pop")
            })
            true
        } else if (ConfigHelper.isXcxqGuideDialogShown() && xcxqCheck()) {
            showAction(Runnable {
                val dialog = GuideInquiryDialog()
                dialog.show(fragment.getFragmentManager(), "引导询价")
                dialog.setCancelable(true)
                ElrozoUtils.clearFlag(guideKey)
            })
            true
        } else {
            false
        }

        if (!shown) {
            val location = CityLocationManager.getInstance().getDeviceLocation()
            // The prompt needs a known device location whose cityCode differs from the current
            // city code, plus more than one launch. checkAndMarkApplyLocationDaily comes last, so
            // it runs only when every earlier condition passes.
            if (location != null && CityLocationManager.getInstance().getCityCode() != location.cityCode && CallalinConfig.getLaunchCount() > 1 && AppPreferences.checkAndMarkApplyLocationDaily()) {
                // This event is logged when the prompt is scheduled, before the delay, so it is
                // counted even if the delayed check suppresses the dialog.
                StatLogger.logDefaultEvent("报名首页-异地切换弹窗-展示")
                showAction(Runnable {
                    val dialog = MessageDialog.MessageDialogBuilder()
                            .withTitle("提示")
                            .withMessage("当前定位为" + location.cityName + "，是否需要切换?")
                            .build()
                    dialog.show(fragment.getFragmentManager(), "切换城市")
                    dialog.sureListener = View.OnClickListener {
                        // Confirming makes the device location the current location before the
                        // dialog is dismissed.
                        CityLocationManager.getInstance().updateLocation(location)
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("报名首页-异地切换弹窗-确定-点击")
                        UiThreadUtils.toast("城市已切换")
                    }
                    dialog.cancelListener = View.OnClickListener {
                        dialog.dismiss()
                        StatLogger.logDefaultEvent("报名首页-异地切换弹窗-取消-点击")
                    }
                })
            }
        }
    }

    fun handleSelect(selectModel: SelectModel) {
        fun shouldShowDialog(model: SelectModel): Boolean {
            var shouldShowDialog = false

            // A dialog is needed only for the NEAR favor with no selected location, when it has
            // not been shown yet and the fragment is attached with a fragment manager.
            if (model.favor === SelectModel.Favor.NEAR) {
                if ((CityLocationManager.getInstance().getSelectedLocation() == null)) {
                    if (!dialogShown && fragment.getFragmentManager() != null && fragment.isAdded()) {
                        shouldShowDialog = true
                    }
                }
            }
            return shouldShowDialog
        }

        if (shouldShowDialog(selectModel)) {
            // The flag is set before showing, so repeated selections cannot open a second dialog.
            dialogShown = true
            val dialog = LocationFailDialog()
            dialog.show(fragment.getFragmentManager(), "切换城市")
            dialog.confirmListener = View.OnClickListener {
                StatLogger.logEvent("evtetec201605", "切换城市-气泡点击-报名首页")
                // Confirming logs the click and opens the city search through launchInCity with
                // the fragment's context.
                LocationSearchActivity.launchInCity(fragment.getContext(), true)
            }
            dialog.setCancelable(true)
        }

    }
}
