/*
 * Feeds a list of voice-practice models into a recycler adapter, turning each model's itemType
 * into a chapter, question or head row with a matching holder, and also supplies sticky chapter
 * headers through DecorationProvider. createView builds the view for a type and createPresenter
 * wraps that view in the holder for the same type, so the two must agree on the type numbers.
 * Header lookup maps a position to a question's chapterId and then to the first chapter model with
 * that id.
 */
package practice.voice.decoration

import android.content.Context
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceChapterModel
import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceQuestionModel
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceChapterItemView
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceHeadView
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceQuestionItemView

import practice.callback.DecorationProvider

import recycler.BaseRecyclerAdapter

import voice.practice.holder.ChapterViewHolder
import voice.practice.holder.HeadViewHolder
import voice.practice.holder.QuestionViewHolder

// Item types: 0 = chapter, 1 = question, 2 = head
class VoicePracticeAdapter : BaseRecyclerAdapter<BaseVoicePracticeModel>(), DecorationProvider<PracticeVoiceChapterItemView> {
    /**
     * Casts the view to the class createView made for the same type, so a view of another class
     * throws ClassCastException; unknown types get no presenter.
     */
    override fun createPresenter(mvpView: MvpView?, itemType: Int): BasePresenter<*, *>? {
        when (itemType) {
            0 -> return ChapterViewHolder((mvpView as PracticeVoiceChapterItemView))
            1 -> return QuestionViewHolder((mvpView as PracticeVoiceQuestionItemView))
            2 -> return HeadViewHolder((mvpView as PracticeVoiceHeadView))
            else -> return null
        }
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView? {
        when (viewType) {
            0 -> return PracticeVoiceChapterItemView.inflate(parent)
            1 -> return PracticeVoiceQuestionItemView.inflate(parent)
            2 -> return PracticeVoiceHeadView.inflate(parent)
        }
        return null
    }

    /**
     * Types come straight from the model, so a model whose itemType is not 0, 1 or 2 gets no view
     * from createView.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * Reuses convertView when given, else inflates one; if position section holds no question, or
     * its chapter is absent, null is returned even when a convertView was passed in.
     */
    override fun createHeaderView(context: Context?, section: Int, convertView: PracticeVoiceChapterItemView?): PracticeVoiceChapterItemView? {
        var cv = convertView
        if (cv == null) cv = PracticeVoiceChapterItemView.inflate(context)
        val cm = findChapter(section)
        if (cm != null) {
            ChapterViewHolder(cv!!).bindChapter(cm)
        } else {
            cv = null
        }
        return cv
    }

    private fun findChapter(section: Int): VoiceChapterModel? {
        // Example: with dataList [chapter id 7, question chapterId 7], section 1 returns the
        // chapter with id 7, while section 0 is a chapter and gives null.
        if (section < dataList.size && dataList[section] is VoiceQuestionModel) {
            val chapterItem = dataList.firstOrNull { it is VoiceChapterModel && it.chapterId == (dataList[section] as VoiceQuestionModel).chapterId }
            return chapterItem as VoiceChapterModel?
        }
        return null
    }

    override fun isChapterStart(position: Int): Boolean {
        // Bounds are checked first so getItemViewType is never called with an out-of-range
        // position.
        return (!CollectionUtils.isEmpty(dataList) && position < dataList.size && position >= 0) && getItemViewType(position) == 0
    }

    override fun getChapterId(position: Int): Int {
        // Only question items carry a chapter id; chapters, heads, empty lists and out-of-range
        // positions all give -500.
        return if (!CollectionUtils.isEmpty(dataList) && (position < dataList.size && position >= 0) && dataList[position] is VoiceQuestionModel) {
            (dataList[position] as VoiceQuestionModel).chapterId
        } else {
            -500
        }
    }
}
