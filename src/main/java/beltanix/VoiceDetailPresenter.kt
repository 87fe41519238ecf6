/*
 * Renders one numbered line of a voice detail list: the content with pause markers removed, an
 * index followed by "、", an optional answer row, and a highlight colour on the title and index
 * while the model is playing.
 */
package beltanix

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.light_voice.view.ItemVoiceDetailView
import org.jetbrains.anko.textColor

class VoiceDetailPresenter(view: ItemVoiceDetailView) : BasePresenter<ItemVoiceDetailView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        renderDetail(model as BeltaNixDetailModel?)
    }

    fun renderDetail(model: BeltaNixDetailModel?) {
        if (model == null) {
            return
        }
        var content = model.content
        if (content != null) {
            // Strip pause markers unless the content consists of nothing else
            val matcher = Regex("(【停顿\\d*[秒]?】)*").matches(content)
            if (!matcher) {
                content = content.replace(Regex("(【停顿\\d*[秒]?】)*"), "")
            }
        }
        // Null content shows as an empty title.
        this.view.title.text = content ?: ""
        this.view.index.text = model.index.toString() + "、"
        if (StringUtils.isNotEmpty(model.solution)) {
            this.view.answer.visibility = View.VISIBLE
            this.view.answer.text = "答案: " + model.solution
        } else {
            this.view.answer.visibility = View.GONE
        }
        this.view.title.textColor = if (model.isPlaying) 0xFF00A0F4.toInt() else 0xFF333333.toInt()
        this.view.index.textColor = if (model.isPlaying) 0xFF00A0F4.toInt() else 0xFF333333.toInt()
    }
}
