/*
 * Draws one step of a route's instruction timeline: a voice icon (a network image, or a purple
 * circle showing the title), a state marker, the title, and connector lines trimmed at the list
 * ends. bind casts the generic model to InstructionListModel and hands off to bindInstructionList.
 * A null model leaves the row as it was.
 */
package coach.detail

import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3RouteVoiceItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

class InstructionListPresenter(view: Ke3RouteVoiceItemView) : BasePresenter<Ke3RouteVoiceItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        bindInstructionList(model as RouteVoiceDetailModel.InstructionListModel?)
    }

    fun bindInstructionList(model: RouteVoiceDetailModel.InstructionListModel?) {
        if (model != null) {
            // With no iconUrl the title is drawn on the circle itself; with one, the loaded image
            // stands alone and the overlay text is hidden.
            if (StringUtils.isEmpty(model.iconUrl)) {
                view.ivVoice.setImageResource(R.drawable.circle_purple_coach_voice)
                view.tvTop.visibility = View.VISIBLE
                view.tvTop.setText(model.title)
            } else {
                view.ivVoice.loadNetworkImage(model.iconUrl, -1)
                view.tvTop.visibility = View.GONE
            }

            // State 0 and 1 both show the dot with different background drawables, and 2 swaps the
            // dot for iv. Any other value touches neither view, so the recycled row's marker
            // stays.
            when (model.state) {
                0 -> {
                    view.iv.visibility = View.GONE
                    view.viewDot.visibility = View.VISIBLE
                    view.viewDot.setBackgroundResource(R.drawable.mars_student_circle_eeeeee)
                }
                1 -> {
                    view.iv.visibility = View.GONE
                    view.viewDot.visibility = View.VISIBLE
                    view.viewDot.setBackgroundResource(R.drawable.mars_student__circle_1dacf9_bg)
                }
                2 -> {
                    view.iv.visibility = View.VISIBLE
                    view.viewDot.visibility = View.GONE
                }
            }
            view.tvVoice.setText(model.title)
            // Hiding the top line on the first step and the bottom line on the last keeps the
            // connector from running past the ends; a one-item list with both flags set hides
            // both.
            view.topLine.visibility = if (model.isFirst) View.GONE else View.VISIBLE
            view.bottomLine.visibility = if (model.isLast) View.GONE else View.VISIBLE
        }
    }

}
