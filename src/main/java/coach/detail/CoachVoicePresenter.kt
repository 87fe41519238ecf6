/*
 * Fills one voice row from a CoachVoiceModel. The generic bind casts the BaseModel and hands it to
 * bindVoice. bindVoice sets which of the bottom, answer and detail sections are visible, picks the
 * icon for the playing or idle state, and routes row clicks to the optional listener. A null model
 * changes nothing, so a recycled row keeps what it showed before.
 */
package coach.detail

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3SingleVoiceItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

class CoachVoicePresenter(view: Ke3SingleVoiceItemView, private val listener: OnItemClickListener<in CoachVoiceModel>?)
    : BasePresenter<Ke3SingleVoiceItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The nullable cast lets null through, but a non-null model of another type throws
        // ClassCastException.
        bindVoice(model as CoachVoiceModel?)
    }

    fun bindVoice(model: CoachVoiceModel?) {
        if (model != null) {
            // The bottom block appears only when showSolution is set and solution or explanation
            // has text; the answer and detail rows inside it are toggled on their own below.
            if (model.showSolution && (StringUtils.isNotEmpty(model.solution) || StringUtils.isNotEmpty(model.explanation))) {
                view.llBottom.visibility = View.VISIBLE
            } else {
                view.llBottom.visibility = View.GONE
            }

            // While playing, the playing drawable replaces any icon and the text overlay is
            // hidden, so iconUrl is ignored in this state.
            if (model.isPlaying) {
                view.tvContent.visibility = View.GONE
                view.iv.setImageResource(R.drawable.jk_ic_yy_lslb)
            } else {
                if (StringUtils.isEmpty(model.iconUrl)) {
                    view.tvContent.visibility = View.VISIBLE
                    view.iv.setImageResource(R.drawable.circle_purple_coach_voice)
                    val title = model.title
                    if (title != null) {
                        val length = title.length
                        // Only the last four characters fit the badge: a title of length 6 gives
                        // substring(2, 6), and titles of four or fewer show whole. A null title
                        // leaves the old badge text in place.
                        view.tvContent.text = if (length > 4) title.substring(length - 4, length) else title
                    }
                } else {
                    view.iv.loadNetworkImage(model.iconUrl, -1)
                    view.tvContent.visibility = View.GONE
                }
            }
            view.tvTitle.text = model.title
            // Strip the pause markers from the spoken text
            view.tvDesc.text = model.content?.replace("【停顿】", "")

            // The lambda captures this model, so each rebind replaces it; with a null listener the
            // row still takes clicks but does nothing.
            view.setOnClickListener { listener?.onItemClick(model) }

            if (StringUtils.isNotEmpty(model.solution)) {
                view.llAnswer.visibility = View.VISIBLE
                view.tvAnswer.text = model.solution
            } else {
                view.llAnswer.visibility = View.GONE
            }

            if (StringUtils.isNotEmpty(model.explanation)) {
                view.tvDetail.text = model.explanation
                view.llDetail.visibility = View.VISIBLE
            } else {
                view.llDetail.visibility = View.GONE
            }
        }
    }
}
