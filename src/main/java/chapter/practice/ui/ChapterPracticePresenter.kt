/*
 * Binds one chapter row: it sets the title and subtitle and picks a label icon that cycles with
 * the row index. On tap it decides where that chapter's practice should start. The saved position
 * comes from SynchronizationManager, keyed by the chapter number as a string plus the solraTix
 * value. lastChapterTime decides whether the user is asked first. Every path opens practice
 * through launchPractice.
 */
package chapter.practice.ui

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.practice.chapter.model.ChapterPracticeModel
import com.zenranix.elrozo.android.practice.chapter.view.ChapterPracticeView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import app.sync.SynchronizationManager
import app.question.PracticeDatabase
import prefs.SolraTixManager

class ChapterPracticePresenter(
    view: ChapterPracticeView
) : MvpPresenter<ChapterPracticeView, BaseModel>(view) {

    /**
     * Four label backgrounds are reused in turn by row index.
     */
    private val chapterLabelIcons =
        intArrayOf(R.drawable.chapter_label_1, R.drawable.chapter_label_2, R.drawable.chapter_label_3, R.drawable.chapter_label_4)

    override fun bind(model: BaseModel) {
        bindChapter(model as ChapterPracticeModel)
    }

    fun bindChapter(model: ChapterPracticeModel) {
        view.textTitle.text = model.title
        view.textRightContent.text = model.subTitle
        // Index modulo 4 picks the icon, for example index 6 gives 2, the third icon.
        view.textIndex.setBackgroundResource(chapterLabelIcons[model.index%4])

        view.setOnClickListener { checkResumeAndLaunch(model) }
    }

    private fun checkResumeAndLaunch(model: ChapterPracticeModel) {
        val chapter = model.chapter
        val lastChapterTime = MyApplication.getInstance().appModule.lastChapterTime
        val currentTime = System.currentTimeMillis()
        val lastChapterIndex = SynchronizationManager.getInstance()
            .getChapterLastIndex(chapter.toString() + "", SolraTixManager.getInstance().solraTix)
        // 48 * 60 * 60 * 1000 is 172,800,000 ms, or 48 hours, and it fits in Int. The dialog
        // appears only when the gap is longer than that and a saved position above 0 exists.
        if (currentTime - lastChapterTime >  48 * 60 * 60 * 1000 && lastChapterIndex > 0) {
            // The saved index is zero-based and the message adds 1, so a stored 9 reads as
            // question 10.
            ElrozoUtils.showConfirmDialog(
                CallalinConfig.getCurrentActivity(),
                "您上次做到第" + (lastChapterIndex + 1) + "题，想要继续练习吗？",
                "继续上次",
                "重新开始",
                { dialog, which -> launchPractice(chapter, lastChapterIndex, model.title) },
                { dialog, which ->
                    launchPractice(chapter, 0, model.title)
                    // On restart, practice opens at position 0 and then this chapter's answer
                    // cards are reset in PracticeDatabase.
                    PracticeDatabase.resetAnswerCards(chapter)
                }
            )
        } else {
            // A recent session, or one with no saved position, opens directly at the stored index,
            // which may be 0.
            launchPractice(chapter, lastChapterIndex, model.title)
        }
    }

    private fun launchPractice(chapter: Int, lastChapterIndex: Int, title: String) {
        PracticeLauncher.startPositionPractice(
            CallalinConfig.getCurrentActivity(),
            chapter,
            lastChapterIndex,
            null
        )
    }
}
