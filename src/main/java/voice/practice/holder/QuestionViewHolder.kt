/*
 * Binds one question row: its text, a one-based number, and a look that depends on whether the
 * question is playing. Tapping the row plays nothing here; it sends a local broadcast carrying the
 * model and leaves the receiver to react.
 */
package voice.practice.holder

import android.content.Intent
import android.graphics.Color

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceQuestionModel
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceQuestionItemView

import java.io.Serializable

import jiakaokeyi.app.good.R

import org.jetbrains.anko.backgroundDrawable

class QuestionViewHolder(view: PracticeVoiceQuestionItemView) : BasePresenter<PracticeVoiceQuestionItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A null model leaves the row as it was.
        bindQuestion(model as VoiceQuestionModel?)
    }

    fun bindQuestion(model: VoiceQuestionModel?) {
        if (model != null) {
            mvpView.getQuestionDesc().text = model.question.content
            // questionIndex is zero-based, so index 0 shows as 1.
            mvpView.getQuestionIndex().text = (model.questionIndex + 1).toString()
            mvpView.setOnClickListener { sendPlayChangedBroadcast(model) }
            // Both branches set the text color and the index background, so a recycled row never
            // keeps the look from its previous binding.
            if (model.playing) {
                mvpView.getQuestionDesc().setTextColor(Color.parseColor("#008BF8"))
                mvpView.getQuestionIndex().text = ""
                mvpView.getQuestionIndex().setBackgroundResource(R.drawable.elrozo_ic_yy_yuying)
            } else {
                mvpView.getQuestionDesc().setTextColor(Color.parseColor("#999999"))
                mvpView.getQuestionIndex().backgroundDrawable = null
            }
        }
    }

    private fun sendPlayChangedBroadcast(model: VoiceQuestionModel) {
        Intent("action_play_index_changed").apply {
            // The model must be Serializable at runtime or this cast throws ClassCastException.
            putExtra("__kay_play_question__", model as Serializable)
        }.let {
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(it)
        }
    }
}
