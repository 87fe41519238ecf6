/*
 * Fills a header view with two counts for the current subject style, the unanswered questions and
 * the chapters, and wires its two buttons to practice launchers. bind reads the counts first and
 * then attaches the listeners. onResume reads the counts again, so the host must call it to
 * refresh the numbers after practice done elsewhere.
 */
package chapter.practice.ui

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeLauncher
import com.zenranix.elrozo.android.practice.chapter.view.ChapterPracticeListHeaderView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.question.PracticeDatabase
import app.question.QuestionDao
import prefs.KemuStyleManager

class ChapterPracticeListHeaderPresenter(view: ChapterPracticeListHeaderView) :
    MvpPresenter<ChapterPracticeListHeaderView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        updateCount()

        view.undoQuestionPractice.setOnClickListener {
            startUndonePractice()
        }
        view.chapterPractice.setOnClickListener {
            ChapterPracticeLauncher.launchOnlyChapterPractice(view.context)
        }
    }

    /**
     * Both queries use the same style value from KemuStyleManager, so a style switch changes both
     * numbers together. Each count is shown with a short text suffix or prefix.
     */
    private fun updateCount() {
        val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB
        val size = PracticeDatabase.countUnansweredIds(kemuStyle)
        val chapterSize = QuestionDao.getChapterList(kemuStyle).size

        view.undoneCount.text = "${size}题"
        view.chapterCount.text = "共${chapterSize}章"
    }

    /**
     * Starts the redo practice on the current activity first, then logs an analytics event whose
     * name embeds the style's kemuName.
     */
    private fun startUndonePractice() {
        PracticeLauncher.startRedoPractice(CallalinConfig.getCurrentActivity())
        val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB
        ElrozoUtils.onEvent("首页专项练习-${kemuStyle.kemuName}-未做题练习")
    }

    fun onResume() {
        updateCount()
    }
}
