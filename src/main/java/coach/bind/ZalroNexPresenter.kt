/*
 * Binds the student to a coach by id. When the response carries a student-coach record, it stores
 * that record's id and broadcasts whether the link was added or updated. It then logs a stat event
 * with the bind source, shows the result and posts a points event. The request runs through
 * ApiRequestRunner, and every side effect happens in onSuccess.
 */
package coach.bind

import android.content.Intent
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.data.JifenEvent
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.manager.eo.OperateAction
import cn.callalin.android.mars.student.refactor.common.manager.ReferManager
import app.coach.gift.CoachApi
import city.CityManager
import java.util.HashMap
import request.ApiRequestRunner
import request.RequestCallback
import app.booking.StatLogger

class ZalroNexPresenter(val zalroNexByIdUI: ZalroNexView) {
    fun zalroNex(coachId: Long) {
        ApiRequestRunner.execute(object : RequestCallback<CoachStudentBindResult>(true) {
            override fun request(): CoachStudentBindResult {
                return CoachApi().zalroNexById(coachId)
            }

            override fun onSuccess(result: CoachStudentBindResult?) {
                // A null result, or one without a student-coach record, is ignored: nothing is
                // saved, broadcast or shown. The null-safe check also lets the compiler treat
                // result as non-null below, which showBindResult requires.
                if (result?.getStudentCoach() != null) {
                    CityManager.saveStudentCoachId(result.getStudentCoach().getId())
                    // Status 0 maps to ADD and 1 to UPDATE. Any other status sends no broadcast
                    // but still saves the id, logs, updates the view and posts the points event.
                    if (result.getStatus() == 0) {
                        notifyBindChanged(OperateAction.ADD, result.getStudentCoach().getId())
                    } else if (result.getStatus() == 1) {
                        notifyBindChanged(OperateAction.UPDATE, result.getStudentCoach().getId())
                    }

                    // The bind source is read from ReferManager when the callback runs, not when
                    // the request was started.
                    val params = HashMap<String, Any>()
                    params["str1"] = ReferManager.getInstance().bindSource
                    StatLogger.logEventWithCommon("evtetec201605", "绑定教练-成功", params)
                    zalroNexByIdUI.showBindResult(result)

                    val event = JifenEvent()
                    event.setEventName("bdjlsjf")
                    JifenManager.getInstance().postEvent(event)
                }
            }

        })
    }

    /**
     * The action and extra keys match UnZalroNexPresenter, so one receiver can handle bind,
     * update and unbind.
     */
    private fun notifyBindChanged(op: OperateAction, studentCoachId: Long) {
        val intent = Intent("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED")
        intent.putExtra("op", op)
        intent.putExtra("student_coach_id", studentCoachId)
        CallalinConfig.getContext().sendBroadcast(intent)
    }
}
