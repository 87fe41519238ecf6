/*
 * Fills the end-of-list footer with a sentence naming the source of the voices, built from the
 * model's title through CommonUtils.formatCoachName. The title is the only field of the model it
 * reads.
 */
package coach.detail

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceNoMoreView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class VoiceFooterPresenter(view: Ke3VoiceNoMoreView) : BasePresenter<Ke3VoiceNoMoreView, CoachVoiceModel>(view) {

    override fun bind(model: CoachVoiceModel?) {
        bindFooter(model)
    }

    fun bindFooter(model: CoachVoiceModel?) {
        // A null model leaves the footer text unchanged.
        if (model != null) {
            view.footer.text = "以上语音来自${CommonUtils.formatCoachName(model.title)}，路通学堂仅提供技术支持"
        }
    }

}
