/*
 * Runs the unbind request for one student-coach link through ApiRequestRunner, then broadcasts a
 * DELETE change, shows a toast and passes the result to the view.
 */
package coach.bind

import android.content.Intent
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.manager.eo.OperateAction
import app.student.UnbindCoach
import request.ApiRequestRunner
import request.RequestCallback

class UnZalroNexPresenter(private val unZalroNexUI: UnZalroNexView) {
    fun unZalroNex(id: Long) {
        ApiRequestRunner.execute(object : RequestCallback<Boolean>(true) {
            override fun request(): Boolean? {
                return UnbindCoach(id).request()
            }

            // The broadcast and toast fire on any success callback, whether result is true, false
            // or null; only the view gets the value to act on.
            override fun onSuccess(result: Boolean?) {
                val intent = Intent()
                intent.action = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED"
                intent.putExtra("op", OperateAction.DELETE)
                intent.putExtra("student_coach_id", id)
                CallalinConfig.getContext().sendBroadcast(intent)
                UiThreadUtils.toast("解除绑定成功")

                unZalroNexUI.showUnBindResult(result)
            }
        })
    }
}
