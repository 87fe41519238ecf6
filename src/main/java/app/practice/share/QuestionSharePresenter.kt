/*
 * Fills a shareable question card. The question, options and picture are passed to a
 * QuestionShareAnswerPresenter that is built once over the card's nested question view. This class
 * then fills the summary area: the concise explanation, the error rate, the answer letters, and a
 * footer whose visible areas and texts depend on whether the share is the interested kind. The
 * footer texts come from QuestionShareManager remote data when that data exists and is marked to
 * show, and from built-in strings otherwise.
 */
package app.practice.share

import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager
import com.zenranix.elrozo.android.practice_refactor.view.QuestionShareView
import jiakaokeyi.app.good.R

class QuestionSharePresenter(questionShareView: QuestionShareView) : BasePresenter<QuestionShareView, BaseModel>(questionShareView) {

    /**
     * Created together with this presenter and reused for every bind, always on the same
     * practiceQuestionMask view.
     */
    val answerPresenter = QuestionShareAnswerPresenter(questionShareView.practiceQuestionMask)

    override fun bind(model: BaseModel?) {
        bindQuestion(model as QuestionShareData)
    }

    fun bindQuestion(questionShareData: QuestionShareData) {
        answerPresenter.bindQuestion(questionShareData)
        bindSummary(questionShareData)
    }

    private fun bindSummary(data: QuestionShareData) {
        // Runs before the summary texts are set, choosing which summary areas are shown and
        // filling the footer.
        initView(data.interestedShare)
        val conciseExplain = data.conciseExplain
        val errorRate = data.errorRate
        // A zero or negative rate hides the label, but its text below is still set in either case.
        if (errorRate <= 0) {
            (this.view as QuestionShareView).errorRate.visibility = View.GONE
        } else {
            (this.view as QuestionShareView).errorRate.visibility = View.VISIBLE
        }
        // Example: errorRate 0.1234 becomes 12.34 and then "12.3%"; %% writes a literal percent
        // sign, and the decimal separator follows the default locale.
        val format = String.format("%.1f%%", errorRate * 100)
        (this.view as QuestionShareView).errorRate.setText("答错率  " + format)
        (this.view as QuestionShareView).practiceSummaryText.text = conciseExplain
        (this.view as QuestionShareView).answerText.setText(String.format("答案  %s", formatAnswerLetters(data.question.answerFlags)))
    }

    private fun initView(interestedShare: Boolean) {
        // The interested branch shows the explanation and error-rate areas and reads the
        // interesting remote data. The other branch hides both areas and reads the examine data.
        // The background and code image are the same in both.
        if (interestedShare) {
            (this.view as QuestionShareView).shareMask.setBackgroundResource(R.drawable.practice_share_to_friend_bg)
            (this.view as QuestionShareView).summaryExplainMask.visibility = View.VISIBLE
            (this.view as QuestionShareView).answerErrorRateMask.visibility = View.VISIBLE
            val data = QuestionShareManager.getInterestingRemoteData()
            // The remote title and subtitle are used only when the data is non-null and its isShow
            // is true; otherwise the fixed strings below are shown.
            if (data != null && data.isShow) {
                (this.view as QuestionShareView).shareText.text = data.title
                (this.view as QuestionShareView).shareSubText.text = data.subTitle
            } else {
                (this.view as QuestionShareView).shareText.text = "扫码查看更多精彩评价"
                (this.view as QuestionShareView).shareSubText.text = "选驾校考驾照 就用驾考宝典"
            }
            (this.view as QuestionShareView).bgErCode.setImageResource(R.drawable.elrozo__share_er_code)
        } else {
            (this.view as QuestionShareView).shareMask.setBackgroundResource(R.drawable.practice_share_to_friend_bg)
            (this.view as QuestionShareView).summaryExplainMask.visibility = View.GONE
            (this.view as QuestionShareView).answerErrorRateMask.visibility = View.GONE
            val data = QuestionShareManager.getExamineRemoteData()
            if (data != null && data.isShow) {
                (this.view as QuestionShareView).shareText.text = data.title
                (this.view as QuestionShareView).shareSubText.text = data.subTitle
            } else {
                (this.view as QuestionShareView).shareText.text = "扫码查看答案详解"
                (this.view as QuestionShareView).shareSubText.text = "选驾校考驾照 就用驾考宝典"
            }
            (this.view as QuestionShareView).bgErCode.setImageResource(R.drawable.elrozo__share_er_code)
        }
    }

    // Turns the answer bits (starting at bit 4) into letters such as "A、C"
    private fun formatAnswerLetters(answerFlags: Int): String {
        val stringBuilder = StringBuilder()
        // optionIndex 0..6 covers bits 4..10, and optionIndex + 65 turns them into the letters
        // A..G.
        for (optionIndex in 0..6) {
            // Example: answerFlags 80 is 16 + 64, which sets bits 4 and 6. OptionIndex 0 and 2
            // match, so the builder holds A、C、 and the final deleteCharAt drops the trailing
            // separator.
            if (answerFlags and (1 shl optionIndex + 4) != 0) {
                stringBuilder.append((optionIndex + 65).toChar()).append("、")
            }
        }
        return stringBuilder.deleteCharAt(stringBuilder.length - 1).toString()
    }
}
