/*
 * Fills a wrong-question list header from an ErrorListHeadModel. It shows the total count, shows
 * or hides and labels the course button, and wires clicks that start practice, show a login dialog
 * or open the VIP page. It also fills a today section with the recent error that has the highest
 * wrong rate, and starts looping ball and triangle animations. renderModel, reached through bind,
 * stores the model; whether a model is stored decides if reattaching leftBall restarts the
 * animations. Every animator goes into ballAnimators, so detaching leftBall or starting again
 * cancels and clears the running ones first.
 */
package app.error.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import app.briromex.PaidVipManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.my_error.model.ErrorListHeadModel
import com.zenranix.elrozo.android.my_error.model.ErrorListItemTitleModel
import com.zenranix.elrozo.android.my_error.model.ErrorListTodayItemModel
import com.zenranix.elrozo.android.my_error.view.ErrorListHeadView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager

class ErrorListHeadPresenter(view: ErrorListHeadView) : MvpPresenter<ErrorListHeadView, BaseModel>(view) {

    /**
     * Null until renderModel runs. The attach listener checks it so nothing animates before data
     * is bound, and the launch paths mark it clicked.
     */
    private var headModel: ErrorListHeadModel? = null

    /**
     * Holds each animator started by startBallAnimations, so that cancelBallAnimations can stop
     * all of them together.
     */
    private val ballAnimators = mutableListOf<Animator>()

    init {
        // Animation life follows leftBall's window attachment. Detaching stops the looping
        // animators, and reattaching restarts them only if a model has already been bound.
        view.leftBall.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (headModel != null) startBallAnimations()
            }

            override fun onViewDetachedFromWindow(v: View) {
                cancelBallAnimations()
            }
        })
    }

    /**
     * Cancel runs before clear, because clearing first would drop the only references to animators
     * that are still running.
     */
    private fun cancelBallAnimations() {
        ballAnimators.forEach { it.cancel() }
        ballAnimators.clear()
    }

    override fun bind(model: BaseModel?) {
        // A null model or any other model type makes this cast throw.
        renderModel(model as ErrorListHeadModel)
    }

    fun renderModel(model: ErrorListHeadModel) {
        this.view.titleView.also {
            // The title is rendered from a fresh default ErrorListItemTitleModel on every render
            // and does not depend on the head model.
            ErrorListItemTitlePresenter(it).updateTitle(ErrorListItemTitleModel())
        }
        this.headModel = model
        view.errorCount.text = model.getErrorCount().toString()

        // The course button and its divider appear only for SolraTix.XIAO_CHE.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix) {
            view.courseButton.visibility = View.VISIBLE
            view.divider.visibility = View.VISIBLE
        } else {
            view.courseButton.visibility = View.GONE
            view.divider.visibility = View.GONE
        }

        // The label depends only on VIP status and is set even when the button is hidden.
        if (PaidVipManager.getInstance().isVip) {
            view.courseButton.text = "我的VIP"
        } else {
            view.courseButton.text = "错题攻略"
        }

        // Both progress and errorBtn go through the same count and login check; the event is
        // logged whichever branch that check takes.
        view.progress.setOnClickListener {
            checkLoginAndStart(model)
            ElrozoUtils.onEvent("我的错题-错题数")
        }

        view.errorBtn.setOnClickListener {
            checkLoginAndStart(model)
            ElrozoUtils.onEvent("我的错题-全部错题")
        }

        // Captured once at render time; payFrom uses this value, while openVipPage reads the style
        // again at click time.
        val safeKemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        view.courseButton.setOnClickListener {
            if (!PaidVipManager.getInstance().isVip) {
                ElrozoUtils.onEvent("我的错题-保过课程")
            } else {
                ElrozoUtils.onEvent("我的错题-我的VIP")
            }

            // KEMU_1 gives "19"; every other style gives "20".
            val payFrom = if (safeKemuStyle == KemuStyle.KEMU_1) {
                "19"
            } else {
                "20"
            }
            PaidVipManager.getInstance().openVipPage(view.context, SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().safeKemuStyle, payFrom)
            headModel?.setItemClicked(true)
        }

        bindTodayErrorSection()

        startBallAnimations()
    }

    private fun bindTodayErrorSection() {
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // This count fills the label at bind time. The click handler counts again, so a label that
        // has gone stale cannot launch a practice with no errors.
        val todayCount = app.question.PracticeDatabase.countRecentErrors(kemuStyle)
        view.errorTodayCount.text = "共错${todayCount}题"

        view.errorTodayRl.setOnClickListener {
            if (KemuStyle.KEMU_1 == kemuStyle) {
                ElrozoUtils.onEvent("我的错题-科目一-今日错题")
            } else {
                ElrozoUtils.onEvent("我的错题-科目四-今日错题")
            }
            if (app.question.PracticeDatabase.countRecentErrors(kemuStyle) <= 0) {
                UiThreadUtils.toast("您今日无错题")
            } else {
                headModel?.setItemClicked(true)
                com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher.startChapterPracticeWithOptions(view.context,
                        SolraTixManager.getInstance().solraTix,
                        kemuStyle, null, 0, true, false)
            }
        }

        // A null or empty result hides both today item views.
        val recentErrorQuestions = app.question.PracticeDatabase.loadRecentErrorQuestions(KemuStyleManager.getInstance().safeKemuStyle)
        if (recentErrorQuestions == null || recentErrorQuestions.isEmpty()) {
            view.todayItemTopView.visibility = View.GONE
            view.todayItemBottomView.visibility = View.GONE
        } else {
            val todayModels = mutableListOf<ErrorListTodayItemModel>()
            val validWrongRateMap = app.question.QuestionDao.getWrongRateMap()
            for (question in recentErrorQuestions) {
                // Questions whose questionState is 2 are left out; if every question is left out,
                // the list ends up empty and both views are hidden below.
                if (question.questionState != 2) {
                    // A question missing from the map gets 0.0, which WrongRateComparator orders
                    // last.
                    val wrongRate = validWrongRateMap.get(question.questionId) ?: 0.0
                    todayModels.add(ErrorListTodayItemModel(question, wrongRate))
                }
            }
            todayModels.sortWith(WrongRateComparator)

            if (todayModels.isEmpty()) {
                view.todayItemTopView.visibility = View.GONE
                view.todayItemBottomView.visibility = View.GONE
            } else {
                view.todayItemTopView.visibility = View.VISIBLE
                // Only the first item, the one with the highest rate after sorting, is shown. For
                // example, rates 0.3, 0.0 and 0.7 sort to 0.7, 0.3, 0.0, and the 0.7 item is
                // rendered.
                ErrorListTodayItemPresenter(view.todayItemTopView).render(todayModels[0])

                view.todayItemBottomView.visibility = View.GONE
            }
        }
    }

    private fun checkLoginAndStart(model: ErrorListHeadModel) {
        // The empty-library check comes before the login check, so a user with zero errors only
        // sees the toast.
        if (model.getErrorCount() <= 0) {
            UiThreadUtils.toast("当前错题库无错题")
        } else {
            if (!AccountManager.getInstance().isLogin) {
                showLoginDialog()
            } else {
                startPractice()
            }
        }
    }

    private fun showLoginDialog() {
        var fragmentManager: FragmentManager? = null
        // Only an AppCompatActivity context supplies a FragmentManager; any other context makes
        // the call do nothing.
        if (view.context is AppCompatActivity) {
            fragmentManager = (view.context as AppCompatActivity).supportFragmentManager
        }
        if (fragmentManager != null) {
            val modelData = ElrozoLoginSmsModel("practice", null, null)
            // Practice starts once the login dialog is dismissed.
            LoginHelper.createLoginFragment(fragmentManager, modelData).setDismissListener(DialogInterface.OnDismissListener { startPractice() })
        }
    }

    private fun startPractice() {
        PracticeLauncher.startChapterPractice(view.context,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().safeKemuStyle, null, 0)

        headModel?.setItemClicked(true)
    }

    private fun startBallAnimations() {
        // Cancelling first keeps repeated renders or reattachments from stacking duplicate
        // animators on the same views.
        cancelBallAnimations()
        // Each set of keyframes starts and ends at 0, so every repeat begins where the last one
        // stopped. rightNormalBall dips only to 10 and then holds at 0 for the second half.
        startTranslationAnimation(view.leftBall, "translationX", 0f, -20f, 0f, 20f, 0f)
        startTranslationAnimation(view.rightBall, "translationY", 0f, -15f, 0f, 15f, 0f)
        startTranslationAnimation(view.rightNormalBall, "translationY", 0f, 10f, 0f, 0f, 0f)
        startTranslationAnimation(view.rightSmallBall, "translationY", 0f, -20f, 0f, 20f, 0f)

        // The triangles pulse in opposite phase: one grows from 1 to 1.1 while the other shrinks
        // from 1.1 to 1.
        startScalePulse(view.invertedTriangle, 1f, 1.1f)
        startScalePulse(view.triangle, 1.1f, 1f)
    }

    private fun startScalePulse(view: View, from: Float, to: Float) {
        val animatorSet = AnimatorSet()
        val objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        val objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", from, to)

        // The count is a fixed 100 repeats, not an infinite one. REVERSE plays every other pass
        // backward, so the scale goes 1, 1.1, 1 and so on.
        objectAnimator1.repeatCount = 100
        objectAnimator2.repeatCount = 100
        objectAnimator1.repeatMode = ObjectAnimator.REVERSE
        objectAnimator2.repeatMode = ObjectAnimator.REVERSE

        animatorSet.play(objectAnimator1).with(objectAnimator2)
        // A duration set on the AnimatorSet overrides both child durations, so each pass takes
        // 5000 ms.
        animatorSet.duration = 5000
        ballAnimators.add(animatorSet)
        animatorSet.start()
    }

    private fun startTranslationAnimation(view: View, dir: String, value0: Float, value1: Float, value2: Float, value3: Float, value4: Float) {
        val objectAnimator = ObjectAnimator
                .ofFloat(view, dir, value0, value1, value2, value3, value4)
        // This uses the default RESTART mode, which jumps back without a visible seam because the
        // keyframes end at 0. One run plus 100 repeats of 7000 ms each lasts about 707 seconds.
        objectAnimator.repeatCount = 100
        objectAnimator.duration = 7000
        ballAnimators.add(objectAnimator)
        objectAnimator.start()
    }

    // Orders by wrong rate, highest first; an item without a wrong rate comes last.
    private object WrongRateComparator : Comparator<ErrorListTodayItemModel> {
        /**
         * Comparing model2 against model1 reverses Double's natural order. For rates 0.2 and 0.5,
         * 0.5.compareTo(0.2) returns 1, so the 0.2 item sorts after the 0.5 item.
         */
        override fun compare(model1: ErrorListTodayItemModel, model2: ErrorListTodayItemModel): Int {
            val oldWrongRate = model1.wrongRate
            val currentWrongRate = model2.wrongRate
            // A rate of 0.0 stands for a missing rate and sorts after every real one.
            return currentWrongRate.compareTo(oldWrongRate)
        }
    }
}
