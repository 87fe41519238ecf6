/*
 * Renders one voice item: while playing it shows a fixed drawable and hides the text overlay;
 * otherwise it shows either a remote icon or a purple circle carrying the end of the title. The
 * full title is written below for every non-null model, and a click hands the model to the
 * optional listener, doing nothing when that listener is null.
 */
package coach.detail

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class CoachVoicePresenter2(view: Ke3VoiceItemView, private val onItemClickListener: OnItemClickListener<in CoachVoiceModel>?) : BasePresenter<Ke3VoiceItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        renderVoice(model as CoachVoiceModel)
    }

    fun renderVoice(model: CoachVoiceModel?) {
        if (model != null) {
            if (model.isPlaying) {
                (view as Ke3VoiceItemView).tvContent.visibility = View.GONE
                (view as Ke3VoiceItemView).iv.setImageResource(R.drawable.jk_ic_yy_lslb)
            } else {
                // Without an icon URL the circle drawable is used with tvContent shown over it;
                // when title is null, tvContent keeps whatever text it held before.
                if (StringUtils.isEmpty(model.iconUrl)) {
                    (view as Ke3VoiceItemView).tvContent.visibility = View.VISIBLE
                    (view as Ke3VoiceItemView).iv.setImageResource(R.drawable.circle_purple_coach_voice)
                    model.title?.let {
                        // Only the last four characters of the title fit into the icon
                        val length = it.length
                        (view as Ke3VoiceItemView).tvContent.text = if (length > 4) {
                            // With length 6, substring(2, 6) turns "ABCDEF" into "CDEF".
                            it.substring(length - 4, length)
                        } else {
                            it
                        }
                    }
                } else {
                    (view as Ke3VoiceItemView).iv.displayImage(model.iconUrl, -1)

                    (view as Ke3VoiceItemView).tvContent.visibility = View.GONE
                }
            }
            (view as Ke3VoiceItemView).tv.text = model.title
            (view as Ke3VoiceItemView).setOnClickListener { onItemClickListener?.onItemClick(model) }
        }
    }
}
