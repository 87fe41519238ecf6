/*
 * Binds one coach search suggestion: the name is shown, and tapping the row logs an event and,
 * when the coach has phone numbers, opens the personal-information screen for that coach.
 */
package coach.detail

import android.app.Activity
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.bind.activity.PersonalInformationActivity
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger

class SchoolCoachSearchPresenter(view: SchoolCoachSearchItemView) : BasePresenter<SchoolCoachSearchItemView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        renderItem(model as CoachItemModel)
    }

    fun renderItem(model: CoachItemModel?) {
        if (model != null) {
            (view as SchoolCoachSearchItemView).tvName.text = model.name
            (view as SchoolCoachSearchItemView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    StatLogger.logEvent("evtetec201605", "绑定教练-联想搜索-搜索绑定")
                    // The event is logged on every tap, but navigation happens only when phoneList
                    // is non-empty; otherwise the tap does nothing more.
                    if (CollectionUtils.isNotEmpty(model.phoneList)) {
                        // The view's context is cast to Activity, so this throws if the row is
                        // hosted by a non-Activity context.
                        PersonalInformationActivity.startWithCoachId(((view as SchoolCoachSearchItemView).context as Activity), 0, model.name, model.coachId)
                    }
                }
            })
        }
    }
}
