/*
 * Shows a full-window action sheet for a coach detail and routes each button to binding,
 * commenting, tipping, sharing, unbinding or the coach list. bind() attaches the pop view to the
 * current activity's decor view, hides actions that need an existing binding, then wires the click
 * handlers. Most handlers end by calling dismiss(), which detaches the view again. Binding a new
 * coach passes a login check and then goes through ZalroNexPresenter, whose result returns through
 * onBindResult; that method updates MySchoolManager, notifies an optional BindSuccessListener and
 * broadcasts a bind-changed intent. Unbinding asks for confirmation first and closes the hosting
 * activity once the unbind result arrives.
 */
package coach.detail

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.TintContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.dialog.ZalroNexDialogFragment
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView
import cn.callalin.android.mars.student.refactor.business.course.fragment.ShareCoachDialog
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.common.manager.ReferManager
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.dialog.RabbitDialog
import com.zenranix.elrozo.android.utils.LoginHelper

import coach.bind.ZalroNexPresenter
import coach.bind.ZalroNexView
import coach.bind.UnZalroNexPresenter
import coach.bind.UnZalroNexView
import app.booking.StatLogger
import app.util.MediaUtils
import comment.PlaceTokens

import jiakaokeyi.app.good.R

/**
 * isFromCoachList decides whether the coach-list button finishes the current activity or starts
 * MyCoachListActivity.
 */
class CoachDetailPopPresenter(view: CoachDetailPopView, private val isFromCoachList: Boolean) : BasePresenter<CoachDetailPopView, CoachDetailModel>(view) {
    var fragmentDetailView: FragmentCoachDetailView? = null
    /**
     * Optional; it is set through setBindSuccessListener and invoked only from onBindResult.
     */
    private var bindSuccessListener: BindSuccessListener? = null

    override fun bind(model: CoachDetailModel?) {
        // Returns early when there is no model, view or current activity, so no handlers are wired
        // and nothing is attached.
        if (model == null || view == null) return
        // The decor view of this activity must be a FrameLayout, because it is cast without a
        // check before the pop view is added.
        val activity = CallalinConfig.getCurrentActivity() ?: return
        // A coach already bound to the user hides the bind button; hideNonMyCoachActions hides the
        // binding-only buttons in the opposite case.
        if (model.isMyCoach) {
            view!!.zalroNex.visibility = View.GONE
        }
        // The pop view is laid over the whole window of the current activity
        activity.window.decorView.let {
            (it as FrameLayout).addView(view as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            hideNonMyCoachActions(model)
            (view as CoachDetailPopView).setOnClickListener {
                dismiss()
            }
            (view as CoachDetailPopView).zalroNex.setOnClickListener {
                handleBind(model)
            }
            (view as CoachDetailPopView).comment.setOnClickListener {
                onCommentAction(model)
            }
            (view as CoachDetailPopView).dashang.setOnClickListener {
                reward(it, model)
            }
            (view as CoachDetailPopView).share.setOnClickListener {
                share(model)
            }
            (view as CoachDetailPopView).unBind.setOnClickListener {
                unbind(model)
            }
            (view as CoachDetailPopView).coachList.setOnClickListener {
                openMyCoachList(it)
            }
        }
    }

    /**
     * Tipping, the coach list and unbinding need an existing binding, so they are hidden when the
     * coach is not the user's.
     */
    private fun hideNonMyCoachActions(model: CoachDetailModel) {
        if (!model.isMyCoach) {
            view!!.dashang.visibility = View.GONE
            view!!.coachList.visibility = View.GONE
            view!!.unBind.visibility = View.GONE
        }
    }

    /**
     * Both branches dismiss the pop at once; the bind itself completes later, through a login
     * screen, another activity or an asynchronous callback.
     */
    private fun handleBind(model: CoachDetailModel) {
        if (model.isMyCoach) {
            handleMyCoachBind(model)
        } else {
            bindNewCoach(model)
        }
        dismiss()
    }

    /**
     * For an already-bound coach, isAllowZalroNex gates another bind; when it is false, only a
     * limit toast is shown.
     */
    private fun handleMyCoachBind(model: CoachDetailModel) {
        if (model.isAllowZalroNex) {
            bindMyCoach()
        } else {
            MediaUtils.showToast(view!!.context.resources.getString(R.string.mars_student__bind_limit_number))
        }
    }

    /**
     * Logs the attempt together with the login state, then either records the bind source and
     * sends the request, or opens login. The bind is not retried here after login.
     */
    private fun bindNewCoach(model: CoachDetailModel) {
        if (AccountManager.getInstance().isLogin) {
            StatLogger.logEvent("evtetec201605", "绑定教练-已登录-教练详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "绑定教练-未登录-教练详情页")
        }
        if (AccountManager.getInstance().isLogin) {
            ReferManager.getInstance().setBindSource("zalroNex-coachDetail")
            requestBind(model)
        } else {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
        }
    }

    /**
     * Adapts the ZalroNexView callback to onBindResult; the request is keyed only by coachId.
     */
    private fun requestBind(model: CoachDetailModel) {
        ZalroNexPresenter(object : ZalroNexView {
            override fun showBindResult(responseData: CoachStudentBindResult) {
                onBindResult(responseData)
            }
        }).zalroNex(model.coachId)
    }

    /**
     * Logged-out users are sent to login and the pop closes. Logged-in users get the comment
     * screen for their own coach, or otherwise a dialog that offers binding.
     */
    private fun onCommentAction(model: CoachDetailModel) {
        if (!AccountManager.getInstance().isLogin) {
            LoginHelper.login(view!!.context)
            dismiss()
        } else {
            if (model.isMyCoach) {
                sendComment(model)
            } else {
                showCommentDialog(model)
            }
            dismiss()
        }
    }

    /**
     * Builds the comment payload from the coach's name, the COACH_COMMENT place token and coachId
     * as the topic. The view context is cast to Activity, so the pop must be hosted directly by an
     * activity context.
     */
    private fun sendComment(model: CoachDetailModel) {
        val commentData = ExtraCommentData()
        commentData.name = model.name
        commentData.placeToken = PlaceTokens.COACH_COMMENT
        commentData.topicId = model.coachId
        SendCommentActivity.LAUNCHER.launch(view!!.context as Activity, commentData)
        if (model.isMyCoach) {
            StatLogger.logEvent("evtetec201605", "评价-我的教练详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "评价-教练详情页")
        }
    }

    /**
     * Casts the current activity to FragmentActivity without a check. The dialog's listener calls
     * bindNewCoach again, so its login check and logging apply once more.
     */
    private fun showCommentDialog(model: CoachDetailModel) {
        (CallalinConfig.getCurrentActivity() as FragmentActivity).let {
            ZalroNexDialogFragment().apply {
                this.show(it.supportFragmentManager, "绑定教练评价")
                setCancelable(true)
                onClickListener = View.OnClickListener { bindNewCoach(model) }
            }
        }
    }

    /**
     * Does nothing for a null model; otherwise it opens the tip screen for coachId and closes the
     * pop.
     */
    private fun reward(view: View, model: CoachDetailModel?) {
        if (model != null) {
            RewardCoachActivity
                    .launch(view.context, model.coachId)
            dismiss()
            StatLogger.logEvent("evtetec201605", "打赏-教练详情页")
        }
    }

    /**
     * When the user came from the coach list, finishing the current activity returns to that list
     * instead of stacking a second one.
     */
    private fun openMyCoachList(view: View) {
        StatLogger.logEvent("evtetec201605", "我的教练列表-我的教练详情页")
        if (isFromCoachList) {
            // The view's context may be wrapped by the support library; unwrap it to reach the activity
            var context = view.context
            // Unwraps only one level; a context nested more deeply is not an Activity, so nothing
            // is finished.
            if (context is TintContextWrapper) {
                context = context.baseContext
            }
            if (context is Activity) {
                context.finish()
            }
        } else {
            MyCoachListActivity.start(view.context)
        }
        dismiss()
    }

    /**
     * The pop closes as soon as the confirmation dialog is shown; the dialog callbacks run
     * afterwards.
     */
    private fun unbind(model: CoachDetailModel?) {
        if (model != null) {
            StatLogger.logEvent("evtetec201605", "取消绑定-教练详情页")
            RabbitDialog.RabbitDialogBuilder(CallalinConfig.getCurrentActivity()).apply {
                this.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW)
                this.setMessage("解绑教练后，可能会对您的约课约考产生很大影响，您确认要解绑吗？")
                this.setNegativeText("取消")
                this.setPositiveText("确定")
                this.setCallback(object : RabbitDialog.RabbitDialogCallback {
                    override fun onPositiveClick() {
                        StatLogger.logEvent("evtetec201605", "取消绑定-确定-教练详情页")
                        // The unbind is keyed by bindId, not coachId. When the result arrives, the
                        // view's context is cast to Activity and finished for any result value,
                        // including false or null.
                        UnZalroNexPresenter(object : UnZalroNexView {
                            override fun showUnBindResult(result: Boolean?) {
                                (view!!.context).let {
                                    if (it != null) {
                                        (it as Activity).finish()
                                    }
                                }
                            }
                        }).unZalroNex(model.bindId)
                    }

                    override fun onNegativeClick() {
                        StatLogger.logEvent("evtetec201605", "取消绑定-取消-教练详情页")
                    }
                })
            }.build().show()
            dismiss()
        }
    }

    /**
     * Shows the card, closes the pop, then logs with a label chosen by isMyCoach.
     */
    private fun share(model: CoachDetailModel) {
        showShareCard(model)
        dismiss()
        if (model.isMyCoach) {
            StatLogger.logEvent("evtetec201605", "分享-我的教练详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "分享-教练详情页")
        }
    }

    private fun showShareCard(model: CoachDetailModel) {
        val shareCoachDialog = ShareCoachDialog.FACTORY.newInstance(model.coachId, false)
        // When the current activity is not a FragmentActivity, the dialog is created but never
        // shown.
        if (CallalinConfig.getCurrentActivity() is FragmentActivity) {
            shareCoachDialog.show(
                (CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager, "分享名片"
            )
        }
    }

    /**
     * Removes the pop from its root view, which is the decor view that bind() added it to, so the
     * view is expected to still be attached there.
     */
    fun dismiss() {
        (view!!.rootView as FrameLayout).removeView(view as View)
    }

    /**
     * The event and the bind source are recorded before the login check, so both happen even when
     * login is shown instead of ZalroNexActivity.
     */
    private fun bindMyCoach() {
        StatLogger.logEvent("evtetec201605", "绑定教练-我的教练详情页")
        ReferManager.getInstance().setBindSource("zalroNex-detail-myCoach")
        if (AccountManager.getInstance().isLogin) {
            ZalroNexActivity.start(view!!.context)
        } else {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
        }
    }

    /**
     * Nothing runs when the view has no context. MySchoolManager receives every result before the
     * listener is called and the broadcast is sent.
     */
    fun onBindResult(coachStudentBindResult: CoachStudentBindResult) {
        val context = view!!.context
        if (context != null) {
            MySchoolManager.handleBindResult(coachStudentBindResult)
            // The listener fires only for status 0. The broadcast below runs for every status; the
            // toast only for status 0.
            if (coachStudentBindResult.status == 0) {
                bindSuccessListener?.onBindSuccess()
            }
            // The intent carries only the action, with no extras describing the result.
            val intent = Intent()
            intent.action = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED"
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent)
            if (coachStudentBindResult.status == 0) {
                UiThreadUtils.toast("绑定成功")
            }
        }
    }

    fun setBindSuccessListener(bindSuccessListener: BindSuccessListener) {
        this.bindSuccessListener = bindSuccessListener
    }

    /**
     * A single callback with no arguments; the bind result itself is not passed on.
     */
    interface BindSuccessListener {
        fun onBindSuccess()
    }
}
