/*
 * Fills in the header of the special-practice page and wires its entry buttons. bind sets the
 * visibility of the new-policy entry from the current subject style and attaches one click
 * listener per entry. Each listener launches a practice or info screen and logs an event whose
 * name includes the style's kemuName. bind then fills the unanswered-question and chapter counts.
 * onResume refills those counts, so they follow answers made in the screens these entries open.
 */
package app.practice.specific

import android.view.View
import app.question.PracticeDatabase
import app.question.QuestionDao
import app.traffic.TrafficSignsLauncher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeLauncher
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificHeaderView
import com.zenranix.elrozo.android.practice.voice_practice.activity.VoicePracticeActivity
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager

/**
 * 头部Presenter
 */
class SpecificHeaderPresenter(view: SpecificHeaderView) : BasePresenter<SpecificHeaderView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // This style is read once at bind. The listeners re-read the style on each click.
        val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()

        // 新政新增考题，仅科目四展示
        if (KemuStyle.KEMU_4 == KemuStyleManager.getInstance().getSafeKemuStyle()) {
            // Only KEMU_4 shows this entry. Every other style removes it from layout with GONE,
            // not just hiding it.
            view.newPolicyPractice.visibility = View.VISIBLE
        } else {
            view.newPolicyPractice.visibility = View.GONE
        }
        // The listener is attached even while the entry is GONE. It passes the ticket from
        // SolraTixManager and the style as it is at click time.
        view.newPolicyPractice.setOnClickListener {
            PracticeLauncher.startNewPolicyPractice(
                view.context,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().getSafeKemuStyle()
            )
            ElrozoUtils.onEvent("专项练习页-${KemuStyleManager.getInstance().getSafeKemuStyle().kemuName}-十月新政新增考题")
        }

        view.undonePractice.setOnClickListener { openUndonePractice() }
        view.chapterPractice.setOnClickListener { openChapterPractice() }
        view.yicuotiPractice.setOnClickListener { openWrongQuestions() }
        view.voicePractice.setOnClickListener {
            view.context.let { activity ->
                VoicePracticeActivity.launch(activity)
            }
            val style = KemuStyleManager.getInstance().getSafeKemuStyle()
            ElrozoUtils.onEvent("专项练习页-${style.kemuName}-语音读题")
        }
        view.tbsjPractice.setOnClickListener {
            view.context.let { activity ->
                TrafficSignsLauncher.startTrafficSignsActivity(activity)
            }
            ElrozoUtils.onEvent("专项练习页-${KemuStyleManager.getInstance().getSafeKemuStyle().kemuName}-图标技巧")
        }
        view.jbstPractice.setOnClickListener {
            val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
            PracticeLauncher.startExtensionPractice(
                view.context,
                SolraTixManager.getInstance().solraTix,
                kemuStyle
            )
            ElrozoUtils.onEvent("专项练习页-${kemuStyle.kemuName}-精编试题")
        }

        // Runs after the listeners are attached. onResume calls the same method, so both paths
        // format the counts the same way.
        updateData()
    }

    /**
     * Queries the database and question data on the calling thread for the current style. For
     * example, 12 unanswered ids and a 5-item chapter list show as "12题" and "共5章".
     */
    private fun updateData() {
        val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        val unansweredCount = PracticeDatabase.countUnansweredIds(kemuStyle)
        val chapterCount = QuestionDao.getChapterList(kemuStyle).size

        view.undoneCount.text = "${unansweredCount}题"
        view.chapterCount.text = "共${chapterCount}章"
    }

    private fun openUndonePractice() {
        val kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle()
        // Unlike the other entries, this passes only the current activity from CallalinConfig,
        // with no view context, ticket or style.
        PracticeLauncher.startRedoPractice(CallalinConfig.getCurrentActivity())
        ElrozoUtils.onEvent("专项练习页-${kemuStyle.kemuName}-未做题练习")
    }

    fun openChapterPractice() {
        val style = KemuStyleManager.getInstance().getSafeKemuStyle()
        ChapterPracticeLauncher.launch(view.context)
        ElrozoUtils.onEvent("专项练习页-${style.kemuName}-按章节练习")
    }

    fun openWrongQuestions() {
        PracticeLauncher.startSpecialPractice(
            view.context,
            SolraTixManager.getInstance().solraTix,
            KemuStyleManager.getInstance().getSafeKemuStyle()
        )
        val style = KemuStyleManager.getInstance().getSafeKemuStyle()
        ElrozoUtils.onEvent("专项练习页-${style.kemuName}-易错题")
    }

    /**
     * Called from SpecificPracticeFragment.onResume to refresh both counts after returning from a
     * practice screen.
     */
    fun onResume() {
        updateData()
    }
}
