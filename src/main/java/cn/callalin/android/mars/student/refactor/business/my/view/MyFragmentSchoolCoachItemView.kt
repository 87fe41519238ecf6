/*
 * Shows a school-and-coach card and, the first time a school arrives, may offer a comment guide
 * dialog. Instances come from the companion factories, which inflate a layout whose root must be
 * this class. onFinishInflate then looks up the child views and creates the presenter. bind
 * subscribes the view to the coach and school managers and asks both for data, and their callbacks
 * pass each selection to the presenter; unBind removes those subscriptions. The host calls onStart
 * and onStop so that no dialog appears while it is stopped.
 */
package cn.callalin.android.mars.student.refactor.business.my.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.my.CommentGuideDialogFragment
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel
import cn.callalin.android.mars.student.refactor.business.my.presenter.MyCoachPresenter
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.utils.ElrozoUtils

import exam.ExamBridge
import inquiry.select.CoachPickListener
import inquiry.select.SchoolPickListener
import app.booking.StatLogger

import jiakaokeyi.app.good.R

class MyFragmentSchoolCoachItemView : LinearLayout, MvpView, CoachPickListener, SchoolPickListener {
    /**
     * Set by onStop and cleared by onStart. showCommentDialog checks it on the main thread after
     * the background record read, so a stop during that read still blocks the dialog.
     */
    var fragmentStop = false

    /**
     * True between bind and unBind; nothing in this class reads it.
     */
    var bounded = false
    lateinit var presenter: MyCoachPresenter

    lateinit var coachView: MyFragmentCoachView
    lateinit var downloadItemView: MyDownloadItemView
    lateinit var tvLearnAndPay: TextView
    lateinit var tvSchoolRemind: TextView
    lateinit var tvSchoolName: TextView
    lateinit var tvSchoolContent: TextView
    lateinit var rlSchool: RelativeLayout
    private val coachManager = MyCoachManager
    private val schoolManager = MySchoolManager

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object {
        // The cast throws ClassCastException if the layout's root is not this view type.
        fun createFromParent(parent: ViewGroup): MyFragmentSchoolCoachItemView {
            val view = LayoutInflateUtils.inflateFromParent<View>(parent, R.layout.my_fragment_school_coach_item)
            return view as MyFragmentSchoolCoachItemView
        }

        fun createFromContext(context: Context): MyFragmentSchoolCoachItemView {
            val view = LayoutInflateUtils.inflateFromContext<View>(context, R.layout.my_fragment_school_coach_item)
            return view as MyFragmentSchoolCoachItemView
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // The presenter exists only once inflation has finished, so bind should be called only on
        // an inflated instance, because both listener callbacks use the presenter.
        presenter = MyCoachPresenter(this)
    }

    private fun initView() {
        rlSchool = findViewById(R.id.rl_school) as RelativeLayout
        tvSchoolRemind = findViewById(R.id.tv_school_remind) as TextView
        tvSchoolName = findViewById(R.id.tv_school_name) as TextView
        tvSchoolContent = findViewById(R.id.tv_school_content) as TextView
        tvLearnAndPay = findViewById(R.id.tv_learn_and_pay) as TextView
        downloadItemView = findViewById(R.id.download) as MyDownloadItemView
        coachView = findViewById(R.id.coach) as MyFragmentCoachView
    }

    override fun getView(): View {
        return this;
    }

    fun onStart() {
        fragmentStop = false
    }

    fun onStop() {
        fragmentStop = true
    }

    override fun onSchoolSelected(detail: EvteTecDetail?) {
        presenter.updateSchool(detail)
        // Only a non-null detail uses up the first-time flag. If the first callback passes null,
        // the flag stays true and the next non-null school runs the check instead.
        if (isTheFirstTime && detail != null) {
            isTheFirstTime = false
            checkExamRecordsThenShow(detail)
        }
    }

    /**
     * Belongs to each instance, so every newly inflated view can run the record check once.
     */
    var isTheFirstTime = true

    // Only offers the comment guide when there is at least one subject-four record scoring 90 or more
    private fun checkExamRecordsThenShow(detail: EvteTecDetail) {
        // Records are read off the main thread through CallalinConfig.execute, and the result is
        // posted back so the dialog is built on the UI thread.
        CallalinConfig.execute {
            val passedRecords = ExamBridge.forceReadRecords(KemuStyle.KEMU_4).filter { it.result >= 90 }
            UiThreadUtils.post {
                if (passedRecords.isNotEmpty()) {
                    showCommentDialog(detail)
                }
            }
        }
    }

    /**
     * Passed to ElrozoUtils.readFlagOnce; the dialog opens only when that call returns true.
     */
    val SHARED_PREFERENCE_KEY = "commentGuide"

    private fun showCommentDialog(detail: EvteTecDetail) {
        // Five checks must all pass in order: host not stopped, current activity is a
        // FragmentActivity, user logged in, school is dianping-able, then the once-flag. The
        // activity is fetched here at show time, so the one current after the background read is
        // used.
        if (!fragmentStop && CallalinConfig.getCurrentActivity() is FragmentActivity) {
            if (AccountManager.getInstance().isLogin) {
                if (detail.isDianpingAble) {
                    if (ElrozoUtils.readFlagOnce(SHARED_PREFERENCE_KEY, true)) {
                        StatLogger.logEvent("evtetec201605", "我的-科四弹窗呼出")
                        val fragmentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
                        val dialogFragment = CommentGuideDialogFragment.newInstance(detail)
                        dialogFragment.show(fragmentActivity.supportFragmentManager, "评价弹窗")
                        dialogFragment.isCancelable = true
                    }
                }
            }
        }
    }

    /**
     * Wraps the coach in a fresh model on every callback, so the presenter receives a model even
     * when the coach is null.
     */
    override fun onCoachSelected(coach: MyCoachEntity?) {
        val model = MyFragmentSchoolCoachModel()
        model.coachEntity = coach
        presenter.updateCoach(model)
    }

    fun bind() {
        this.bounded = true
        coachManager.addListener(this)
        schoolManager.addListener(this)
        // Listeners are added before refreshSchool and notifyListeners run, so any results those
        // calls deliver to listeners reach this view.
        schoolManager.refreshSchool()
        coachManager.notifyListeners()
    }

    fun unBind() {
        this.bounded = false
        coachManager.removeListener(this)
        schoolManager.removeListener(this)
        // The presenter's root view is removed from OrderRedDotManager only when it is non-null;
        // this class never adds it as an observer itself.
        val view = presenter.rootView
        if (view != null) {
            OrderRedDotManager.removeObserver(view)
        }
    }

}
