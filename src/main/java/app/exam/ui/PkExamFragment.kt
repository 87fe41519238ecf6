/*
 * Shows the PK exam start page, which compares the current user with an opponent described by a
 * PkerInfo. onViewCreated restores that opponent and calls refreshViews. refreshViews binds both
 * avatars, both names cut to four characters by ellipsize, the style and subject title, the
 * opponent's rank and score, and a rule line built from buildSummary. Tapping start logs an event,
 * launches the PK exam, finishes the host activity and queues a start report through
 * CallalinConfig.execute.
 */
package app.exam.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinCircleImageView

import com.zenranix.elrozo.android.exam.data.PkerInfo
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher

import api.exam.TopPkApi
import prefs.SolraTixManager
import prefs.KemuStyleManager

import jiakaokeyi.app.good.R

class PkExamFragment : ExamSummaryBase() {
    override fun getStatName(): String = "PK考试首页"

    override fun getLayoutId(): Int = R.layout.pk_exam_login_new

    private var pkerInfo: PkerInfo? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value in the saved-state bundle takes precedence over the arguments. If neither holds
        // "extra_pk_info", pkerInfo stays null and refreshViews binds nothing.
        pkerInfo = savedInstanceState?.getParcelable<PkerInfo>("extra_pk_info")
            ?: arguments?.getParcelable<PkerInfo>("extra_pk_info")
        refreshViews()
    }

    private fun refreshViews() {
        // With no opponent data nothing is bound, so the layout keeps its default texts and the
        // start button gets no click listener.
        if (pkerInfo == null) {
            return
        }

        val title = findViewById(R.id.pk_kemu) as TextView
        val ranking = findViewById(R.id.pk_rank_text) as TextView
        val lastScore = findViewById(R.id.pk_score_text) as TextView
        val startButton = findViewById(R.id.pk_start_button)
        val leftName = findViewById(R.id.pk_name_left) as TextView
        val rightName = findViewById(R.id.pk_name_right) as TextView
        val leftHead = findViewById(R.id.pk_head_left) as CallalinCircleImageView
        val rightHead = findViewById(R.id.pk_head_right) as CallalinCircleImageView
        val rule = findViewById(R.id.pk_rule) as TextView

        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser()

        leftHead.displayImage(user.avatar, 0)
        rightHead.displayImage(pkerInfo?.avatar, 0)

        leftName.text = ElrozoUtils.ellipsize(user.nickname, 4)
        rightName.text = ElrozoUtils.ellipsize(pkerInfo?.nickname, 4)
        val styleName = SolraTixManager.getInstance().solraTix.styleName
        // The style name and subject name are joined with no separator.
        title.text = styleName + KemuStyleManager.getInstance().safeKemuStyle.kemuName
        // For rank 3 and score 95 these read "第3名" and "95分".
        ranking.text = "第${pkerInfo?.rank}名"
        lastScore.text = "${pkerInfo?.score}分"

        val solraTix = SolraTixManager.getInstance().solraTix
        val summary = buildSummary()

        // Builds "<duration>内，<rule detail>" from the summary, with the duration inserted exactly
        // as buildSummary returns it.
        val ruleContent = StringBuilder().apply {
            append("${summary.examDuration}内，")
            append(summary.ruleDetailText)
        }
        rule.text = ruleContent
        startButton.setOnClickListener {
            // PK 统计
            KemuStyleManager.getInstance().safeKemuStyle.let {
                ElrozoUtils.onEvent("pk页面-" + it.kemuName + "-现在开始")
            }
            // Order: open the PK exam, finish this page, then hand the start report to
            // CallalinConfig.execute rather than running it in the click handler.
            PracticeLauncher.startPkExam(activity, pkerInfo)
            activity?.finish()
            // The report lambda captures this fragment's pkerInfo, so it still sends the opponent
            // after the activity has been asked to finish.
            CallalinConfig.execute {
                // Reads the style and subject singletons again when the lambda runs instead of
                // reusing the values bound above.
                TopPkApi().startPk(SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().safeKemuStyle, pkerInfo)
            }
        }

    }
}
