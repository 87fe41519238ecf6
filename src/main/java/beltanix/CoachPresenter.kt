/*
 * Binds a coach card and turns a tap into a coach selection. updateCoach fills the avatar,
 * teaching years, name, evtetec and student count from the model, then attaches a listener. That
 * listener saves the model as the chosen coach in the shared CoachVoiceStore and broadcasts its
 * coachChoiceClickAction.
 */
package beltanix

import android.content.Intent
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.light_voice.CoachVoiceStore
import com.zenranix.elrozo.android.light_voice.model.CoachModel
import com.zenranix.elrozo.android.light_voice.view.DialogVoiceCoahItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils

class CoachPresenter(view: DialogVoiceCoahItemView) : BasePresenter<DialogVoiceCoahItemView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        updateCoach(model as CoachModel)
    }

    fun updateCoach(model: CoachModel) {
        this.view.coachItemAvatar.loadImage(model.avatar, 0)
        // Numbers are shown with a unit suffix appended, e.g. a teachAge of 5 becomes "5年教龄".
        this.view.coachItemAge.text = model.teachAge.toString() + "年教龄"
        this.view.coachItemName.text = model.name
        this.view.coachItemEvtetec.text = model.evtetec
        this.view.coachItemStudentCount.text = model.studentCount.toString() + "学员"
        this.view.coachItemClick.setOnClickListener(CoachClickListener(model))
    }

    private class CoachClickListener(private val model: CoachModel) : View.OnClickListener {
        override fun onClick(v: View) {
            ElrozoUtils.onEvent("教练灯光语音定制页-选择教练")
            // Unlike the package switch, there is no confirmation and no check for an already
            // selected coach, so each tap saves and broadcasts again.
            CoachVoiceStore.instance.saveCoach(model)
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(Intent(CoachVoiceStore.instance.coachChoiceClickAction))
        }
    }
}
