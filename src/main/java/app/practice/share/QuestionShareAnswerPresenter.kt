/*
 * Draws the question part of a share card (picture, option rows and question text) in the fixed
 * day theme. bindQuestion runs the steps in order: it loads or hides the picture by media type,
 * restyles and fills the option rows from the question's option list, builds the question text,
 * and finally sets every option's clickability from the share data's isClick flag. Every step
 * reaches the view by casting it, so the presenter must be built with a QuestionShareAnswerView.
 */
package app.practice.share

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.practice.question.PracticeMediaLoader
import app.practice.question.PracticeOptionStyleFactory
import app.practice.question.buildQuestionText
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import com.zenranix.elrozo.android.practice_refactor.view.QuestionShareAnswerView
import jiakaokeyi.app.good.R
import org.jetbrains.anko.textColor

class QuestionShareAnswerPresenter(questionShareAnswerView: QuestionShareAnswerView) : BasePresenter<QuestionShareAnswerView, BaseModel>(questionShareAnswerView) {

    override fun bind(model: BaseModel?) {
        // A null model or any other model type makes this cast throw.
        bindQuestion(model as QuestionShareData)
    }

    fun bindQuestion(questionShareData: QuestionShareData) {
        val question = questionShareData.question
        // Only mediaType 1 gets a picture; any other value sets the image view to GONE.
        if (question.mediaType == 1) {
            loadPracticeImage(question)
        } else {
            (this.view as QuestionShareAnswerView).practiceImage.visibility = View.GONE
        }
        // resetChecked is true here, so every option row that is styled is unchecked on each bind.
        updateOptions(true, question)
        showContent(question)
        // Both branches set every option row, so clickability never depends on an earlier bind.
        if (!questionShareData.isClick) {
            for (optionCheckbox in (this.view as QuestionShareAnswerView).optionList) {
                optionCheckbox.isClickable = false
            }
        } else {
            for (optionCheckbox in (this.view as QuestionShareAnswerView).optionList) {
                optionCheckbox.isClickable = true
            }
        }
    }

    private fun loadPracticeImage(question: Question?) {
        if (question != null) {
            // Bytes stored for the question id are tried first; a null result falls back to
            // loading the image from a file path.
            val imageBytes = PracticeMediaLoader.loadImageBytes(question.questionId)
            if (imageBytes != null) {
                PracticeMediaLoader.showImageBytes(imageBytes, (this.view as QuestionShareAnswerView).practiceImage)
                (this.view as QuestionShareAnswerView).practiceImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val options = RequestOptions()
                // Glide skips both its memory and disk cache and does not animate, so these bytes
                // are decoded afresh on every bind.
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
                Glide.with((this.view as QuestionShareAnswerView).context).asBitmap().load(imageBytes).apply(options).into((this.view as QuestionShareAnswerView).practiceImage)
            } else {
                val imagePath = PracticeMediaLoader.getImagePath(question.questionId)
                val layoutParams = (this.view as QuestionShareAnswerView).practiceImage.layoutParams
                // WRAP_CONTENT, so the view sizes itself to the image loaded from the path.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // This path keeps Glide's memory cache on and shows the error drawable if the load
                // fails.
                Glide.with((this.view as QuestionShareAnswerView).context).load(imagePath).apply(RequestOptions().skipMemoryCache(false).error(R.drawable.elrozo_bg_tupiankong)).into((this.view as QuestionShareAnswerView).practiceImage)
                (this.view as QuestionShareAnswerView).practiceImage.scaleType = ImageView.ScaleType.FIT_XY
            }
            (this.view as QuestionShareAnswerView).practiceImage.visibility = View.VISIBLE
        }
    }

    private fun updateOptions(resetChecked: Boolean, question: Question) {
        val optionContents = question.optionContentList
        val optionStylePair = PracticeOptionStyleFactory.forTheme(ThemeStyle.DAY_STYLE)
        val optionIcons = optionStylePair.optionIcons
        // Each option slot needs its own theme icon, so a mismatch between the number of option
        // views and icons throws IllegalArgumentException before any row is touched.
        if ((this.view as QuestionShareAnswerView).optionList.size != optionIcons.size) {
            throw IllegalArgumentException("选项列表的长度和样式图标列表的长度不同！")
        }
        // Rows are matched by index, so row i gets optionIcons[i]. An empty option text hides the
        // row and leaves its earlier text in place.
        for (i in optionContents.indices) {
            val optionText = optionContents[i]
            val optionCheckbox = (this.view as QuestionShareAnswerView).optionList[i]
            optionCheckbox.setCompoundDrawablesWithIntrinsicBounds(optionIcons[i], 0, 0, 0)
            optionCheckbox.setTextColor(optionStylePair.textColor)
            optionCheckbox.setBackgroundResource(optionStylePair.optionBackground)
            if (resetChecked) {
                optionCheckbox.isChecked = false
            }
            if (StringUtils.isEmpty(optionText)) {
                optionCheckbox.visibility = View.GONE
            } else {
                optionCheckbox.visibility = View.VISIBLE
                optionCheckbox.text = optionText
            }
        }
        // Hide the option views that have no content
        val size = optionContents.size
        // Example: 4 option texts and 6 option views give the range 4..5, so the last two views
        // are hidden; with equal counts the range is empty.
        val size2 = (this.view as QuestionShareAnswerView).optionList.size - 1
        (size..size2)
                .map { (this.view as QuestionShareAnswerView).optionList.get(it) }
                .forEach { it.visibility = View.GONE }
    }

    /**
     * The text is built against the content TextView itself, using the same day theme as the
     * options.
     */
    private fun showContent(question: Question) {
        (this.view as QuestionShareAnswerView).practiceContentText.text = buildQuestionText(question, (this.view as QuestionShareAnswerView).practiceContentText, ThemeStyle.DAY_STYLE, false)
    }

    private fun highlightCorrectOptions(question: Question) {
        val answerFlags = question.answerFlags
        val size = (this.view as QuestionShareAnswerView).optionList.size - 1
        if (0 <= size) {
            var i = 0
            while (true) {
                // Correct options are flagged as bits starting at bit 4
                val isCorrect = answerFlags and (1 shl i + 4) != 0
                if (isCorrect) {
                    val optionCheckBox = (this.view as QuestionShareAnswerView).optionList.get(i)
                    optionCheckBox.setCompoundDrawablesWithIntrinsicBounds(getOptionIcon(i), 0, 0, 0)
                    val optionCheckbox = (this.view as QuestionShareAnswerView).optionList.get(i)
                    optionCheckbox.textColor = Color.parseColor("#04A9F1")
                }
                if (i == size) {
                    break
                } else {
                    i++
                }
            }
        }
    }

    private fun getOptionIcon(i: Int): Int {
        return R.drawable.elrozo_practise_true_day
    }
}
