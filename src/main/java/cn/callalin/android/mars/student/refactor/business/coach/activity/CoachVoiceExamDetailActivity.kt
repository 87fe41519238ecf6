/*
 * Shows the voice detail for one mock-exam route and asks before leaving. startWithInfo puts the
 * route id under "id" and a showCoachInfo flag into the Intent, and onCreate hands those extras to
 * a RouteVoiceDetailFragment. onBackPressed logs an event, opens a confirmation dialog, and only
 * runs the base back handling if the user confirms.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.student.refactor.business.coach.fragment.RouteVoiceDetailFragment
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.ui.framework.activity.BaseActivity
import app.dialog.MessageDialog
import app.booking.StatLogger

/**
 * 模拟考试线路详情页
 */
class CoachVoiceExamDetailActivity : BaseActivity() {

    companion object {

        /**
         * 模拟考试类型 选中路线
         */
        @JvmStatic
        @JvmOverloads
        fun startWithInfo(context: Context, routeId: Long, showCoachInfo: Boolean = false) {
            val intent = Intent(context, CoachVoiceExamDetailActivity::class.java).apply {
                putExtra("id", routeId)
                putExtra("showCoachInfo", showCoachInfo)
            }
            MarsCommonUtils.startIntent(context, intent)
        }

        @JvmStatic
        fun launch(context: Context, routeId: Long) {
            startWithInfo(context, routeId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = RouteVoiceDetailFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getStatName(): String {
        return "路线语音"
    }

    override fun onBackPressed() {
        var kemu: String? = null
        // The subject comes from the hosted fragment, not from the Intent. If activityHandler is
        // not a RouteVoiceDetailFragment, or its kemu is not kemu2Key, the subject-three events
        // are logged.
        if (activityHandler is RouteVoiceDetailFragment) {
            kemu = (activityHandler as RouteVoiceDetailFragment).kemu
        }
        if (kemu == CoachVoiceExamActivity.kemu2Key) {
            StatLogger.logDefaultEvent("教学语音-科二线路详情返回弹窗呼出")
        } else {
            StatLogger.logDefaultEvent("教学语音-科三线路详情返回弹窗呼出")
        }
        val dialog = MessageDialog.MessageDialogBuilder()
                .withMessage("当前处于播放状态，是否要退出？")
                .withSureListener(View.OnClickListener {
                    // This super refers to the activity's base onBackPressed, so the page only
                    // goes back when the sure button is clicked; dismissing the dialog any other
                    // way leaves it open.
                    super.onBackPressed()
                    if (kemu == CoachVoiceExamActivity.kemu2Key) {
                        StatLogger.logDefaultEvent("教学语音-确定-科二线路详情返回弹窗")
                    } else {
                        StatLogger.logDefaultEvent("教学语音-确定-科三线路详情返回弹窗")
                    }
                })
                .build()
        dialog.show(this.supportFragmentManager, "退出弹窗")
    }

}
