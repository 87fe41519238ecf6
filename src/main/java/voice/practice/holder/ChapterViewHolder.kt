/*
 * Binds a chapter model to its row and turns the row into an open/close toggle for the chapter's
 * question group. A click tells the model's group status listener to expand or collapse, switches
 * the arrow images, and only then flips groupOpend, so the listener runs while the old state is
 * still set.
 */
package voice.practice.holder

import android.view.View

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceChapterModel
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceChapterItemView

class ChapterViewHolder(view: PracticeVoiceChapterItemView) : BasePresenter<PracticeVoiceChapterItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        bindChapter((model as VoiceChapterModel))
    }

    fun bindChapter(model: VoiceChapterModel) {
        mvpView.getChapterTitle().text = model.chapterTitle
        mvpView.getCount().text = model.questionCount.toString()
        updateArrowVisibility(model.groupOpend)
        // The listener is replaced on each bind, so it acts on the model bound last.
        mvpView.setOnClickListener {
            if (model.groupOpend) {
                val listener = model.onRecyclerGroupStatusChangeListener
                listener?.onCollapse()
                updateArrowVisibility(false)
            } else {
                val listener = model.onRecyclerGroupStatusChangeListener
                listener?.onExpand()
                updateArrowVisibility(true)
            }
            model.groupOpend = !model.groupOpend
        }
    }

    /**
     * Open shows the top arrow and hides the right one; closed does the reverse.
     */
    private fun updateArrowVisibility(opened: Boolean) {
        if (opened) {
            mvpView.getRightImageTop().visibility = View.VISIBLE
            mvpView.getRightImageRight().visibility = View.GONE
        } else {
            mvpView.getRightImageTop().visibility = View.GONE
            mvpView.getRightImageRight().visibility = View.VISIBLE
        }
    }
}
