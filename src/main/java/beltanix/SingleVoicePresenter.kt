/*
 * Renders one voice item: an icon area, a title, a description and optional answer and explanation
 * sections, and forwards taps on the whole item to the optional listener. The icon area has three
 * states, tested in order: playing, no icon URL (which shows a text badge), or a loaded remote
 * icon.
 */
package beltanix

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.light_voice.view.ElrozoKe3SingleVoiceItemView
import jiakaokeyi.app.good.R

class SingleVoicePresenter(view: ElrozoKe3SingleVoiceItemView, private val listener: OnItemClickListener<in ElrozoCoachVoiceModel>?) : BasePresenter<ElrozoKe3SingleVoiceItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        renderItem(model as ElrozoCoachVoiceModel?)
    }

    fun renderItem(ite: ElrozoCoachVoiceModel?) {
        if (null == ite) {
            return
        }
        // The bottom block needs the showSolution flag and at least one of solution or
        // explanation. The answer and detail rows below are toggled by their own fields only.
        if (ite.showSolution && (StringUtils.isNotEmpty(ite.solution) || StringUtils.isNotEmpty(ite.explanation))) {
            this.view.llBottom.visibility = View.VISIBLE
        } else {
            this.view.llBottom.visibility = View.GONE
        }

        if (ite.isPlaying) {
            this.view.tvContent.visibility = View.GONE
            this.view.iv.setImageResource(R.drawable.jk_ic_yy_lslb)
        } else if (StringUtils.isEmpty(ite.iconUrl)) {
            this.view.tvContent.visibility = View.VISIBLE
            this.view.iv.setImageResource(R.drawable.circle_purple_coach_voice)
            val title = ite.title
            // With a null title the badge text is not set, so it keeps whatever the view held
            // before.
            if (null != title) {
                val length = title.length
                // The badge shows the last four characters, e.g. a six-character title keeps
                // substring(2, 6). Titles of four or fewer characters are shown whole.
                val text: String = if (length > 4) {
                    title.substring(length - 4, length)
                } else {
                    title
                }
                this.view.tvContent.text = text
            }
        } else {
            this.view.iv.loadImage(ite.iconUrl, -1)
            this.view.tvContent.visibility = View.GONE
        }
        this.view.tvTitle.text = ite.title
        // A null listener makes the tap a no-op.
        this.view.setOnClickListener { listener?.onItemClick(ite) }
        if (StringUtils.isEmpty(ite.tips)) {
            // Only the exact 【停顿】 marker is removed here. A non-empty tips field replaces the
            // content altogether.
            this.view.tvDesc.text = if (null != ite.content) ite.content!!.replace("【停顿】", "") else null
        } else {
            this.view.tvDesc.text = ite.tips
        }
        if (StringUtils.isNotEmpty(ite.solution)) {
            this.view.llAnswer.visibility = View.VISIBLE
            this.view.tvAnswer.text = ite.solution
        } else {
            this.view.llAnswer.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(ite.explanation)) {
            this.view.tvDetail.text = ite.explanation
            this.view.llDetail.visibility = View.VISIBLE
        } else {
            this.view.llDetail.visibility = View.GONE
        }
    }
}
