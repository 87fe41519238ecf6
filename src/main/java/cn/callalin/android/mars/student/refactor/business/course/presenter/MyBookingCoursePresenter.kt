/*
 * Binds one booked-course row to its item view: it fills in the date range, coach name, subject,
 * avatar and a call button, then picks the action buttons from the status given to the
 * constructor. bindCourse does the shared part and then dispatches. Status 10 goes to the upcoming
 * state, which splits further on confirmStatus and isCanCancel; 20 goes to the completed state;
 * any other value shows the cancelled state. Each state sets the text, visibility and listeners it
 * depends on, so a reused row does not keep handlers from an earlier binding. Dialogs open on the
 * current activity's fragment manager, and clicks log events through StatLogger.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.View

import app.booking.StatLogger
import app.constant.ShareListenerAdapter
import app.dialog.MessageDialog
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.course.fragment.ShareCoachDialog
import cn.callalin.android.mars.student.refactor.business.course.model.MyBookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseItemView
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BasePresenter

import comment.PlaceTokens

import java.text.SimpleDateFormat
import java.util.Locale

import jiakaokeyi.app.good.R

class MyBookingCoursePresenter(view: MyBookingCourseItemView, private val status: Int) : BasePresenter<MyBookingCourseItemView, MyBookingCourseModel.ItemListModel>(view) {
    /**
     * The output puts the date part and the HH:mm time on either side of a single space;
     * bindCourse depends on that space to split out the time.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd HH:mm", Locale.CHINA)

    /**
     * The framework calls bind; it passes the work straight to bindCourse, so both entry points
     * behave the same.
     */
    override fun bind(model: MyBookingCourseModel.ItemListModel?) {
        bindCourse(model)
    }

    fun bindCourse(model: MyBookingCourseModel.ItemListModel?) {
        // A null model leaves every view as it was, including text and listeners from a previous
        // row.
        model?.let {
            val startTime = dateFormat.format(it.startTime)
            val endTime = dateFormat.format(it.endTime)
            // Only the time after the space is taken from the end: "<date> 09:00" and "<date>
            // 11:00" become "<date> 09:00-11:00". If the split gives fewer than two pieces,
            // tvDateTime is not updated.
            endTime?.split(" ")?.run {
                if (size > 1) view.tvDateTime.text = "$startTime-${this[1]}"
            }
            view.tvCoachName.text = it.coachName
            view.tvKemu.text = it.subjectName
            view.avatar.displayImage(it.coachAvatar, R.drawable.jl_avatar_morentu)
            // The call icon shows only when a phone number exists; otherwise it is set to GONE so
            // a reused row cannot show another coach's number.
            if (it.coachPhone != null) {
                view.ivPhone.visibility = View.VISIBLE
                view.ivPhone.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The request carries the coach phone, a fixed identifier string, the page
                        // label and the coach id as text; PhoneCallHelper places the call.
                        val phoneCallRequest = PhoneCallRequest(it.coachPhone, "baa97c8e-8d31-4bf3-b4ce-626c7f2db079", "我的约课", it.coachId.toString())
                        PhoneCallHelper.callPhone(phoneCallRequest)
                        StatLogger.logEvent("evtetec201605", "约课-打电话-我的约课页")
                    }
                })
            } else {
                view.ivPhone.visibility = View.GONE
            }
            // Status is fixed per presenter, so every row bound by this instance takes the same
            // branch.
            when (status) {
                10 -> bindUpcomingState(it)
                20 -> bindCompletedState(it)
                else -> showCancelledState()
            }
        }
    }

    private fun bindUpcomingState(model: MyBookingCourseModel.ItemListModel) {
        // A confirmStatus of 1 takes priority: a course waiting for coach confirmation shows the
        // reminder even if it could be cancelled.
        if (model.confirmStatus == 1) {
            showAwaitingCoachConfirm()
        } else if (model.isCanCancel) {
            showCancelable(model)
        } else {
            showCannotCancel()
        }
    }

    /**
     * The button row is hidden, and tvRight itself becomes the click target that explains why
     * cancelling is not possible.
     */
    private fun showCannotCancel() {
        view.tvRight.text = "无法取消"
        view.llButton.visibility = View.GONE
        view.tvRight.setOnClickListener(CannotCancelClickListener)
    }

    private fun showCancelable(model: MyBookingCourseModel.ItemListModel) {
        view.tvRight.text = "等待练车"
        view.llButton.visibility = View.VISIBLE
        view.tvComment.visibility = View.GONE
        view.tvReward.visibility = View.GONE
        view.tvShare.visibility = View.VISIBLE
        view.tvShare.text = "取消课程"
        // Clears a listener that an earlier cannot-cancel binding may have left on tvRight.
        view.tvRight.setOnClickListener(null)
        view.tvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialog = MessageDialog.MessageDialogBuilder()
                        .withMessage("确定取消 ${model.coachName} ${model.time} 的${model.subjectName}课程？")
                        .build()
                (CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager.run {
                    // The sure listener is assigned after show is called; this still works because
                    // the listener is only read when the user taps.
                    dialog.show(this, "确定取消约课")
                    dialog.sureListener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dialog.dismiss()
                            // The actual cancellation is delegated to the model's callback; if it
                            // is null, confirming only closes the dialog.
                            model.cancelBookingFun?.invoke(model)
                        }

                    }
                }
                StatLogger.logEvent("evtetec201605", "约课-取消约课-我的约课页")
            }

        })

    }

    /**
     * Mirrors showCancelable but without model data; the shared listener object is enough here.
     */
    private fun showAwaitingCoachConfirm() {
        view.tvRight.text = "待教练确认"
        view.llButton.visibility = View.VISIBLE
        view.tvComment.visibility = View.GONE
        view.tvReward.visibility = View.GONE
        view.tvShare.visibility = View.VISIBLE
        view.tvShare.text = "提醒教练确认"
        view.tvRight.setOnClickListener(null)
        view.tvShare.setOnClickListener(RemindCoachConfirmClickListener)
    }

    /**
     * A singleton with no per-row state, so one instance serves every row awaiting confirmation.
     */
    private object RemindCoachConfirmClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            StatLogger.logEvent("evtetec201605", "约课-提醒教练确认-我的约课页")
            val dialog = MessageDialog.MessageDialogBuilder()
                    .withMessage("分享给教练确认")
                    .withTitle("需教练确认才预约成功")
                    .withSureText("分享")
                    .build()
            (CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager.run {
                dialog.show(this, "待教练确认")
                dialog.sureListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //分享
                        val params = ShareManager.Params("jiaolianbaodian-wxyk")
                        params.shareType = ShareType.SHARE_WEBPAGE
                        params.shareUrl = "https://share.example/activity.example/jiaolianbaodian-wxyk/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-wxyk&placeKey=jiaolianbaodian-wxyk"
                        // Falls back to a generic label when no nickname is available, so the
                        // share title is never built around null.
                        val nickname = CommonUtils.getUserNickname()?:"您的学员"
                        params.shareTitle = "${nickname}向您发起约课，快去确认课程吧！"
                        params.shareContent = "下载教练宝典在线约课，轻松管理学员和课表，招生快人一步"
                        ShareManager.getInstance().shareWithCallback(params, ShareListenerAdapter())
                        dialog.dismiss()
                        StatLogger.logEvent("evtetec201605", "约课-分享-待教练确认弹窗")
                    }

                }
            }
        }
    }

    /**
     * Every completed course gets reward and share buttons; the comment button appears only when
     * isCanDianping is true.
     */
    private fun bindCompletedState(model: MyBookingCourseModel.ItemListModel) {
        view.llButton.visibility = View.VISIBLE
        if (model.isCanDianping) {
            view.tvRight.text = "待评价"
            view.tvComment.visibility = View.VISIBLE
            view.tvComment.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openSendComment(model)
                    StatLogger.logEvent("evtetec201605", "评价-写评价-我的约课页")
                }

            })
        } else {
            view.tvRight.text = "已完成"
            // Hidden explicitly so a reused row does not keep a comment button from an earlier
            // binding.
            view.tvComment.visibility = View.GONE
        }
        // Cleared in both branches, because tvRight may still carry the cannot-cancel listener
        // from a reused row.
        view.tvRight.setOnClickListener(null)
        view.tvReward.visibility = View.VISIBLE
        view.tvReward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatLogger.logEvent("evtetec201605", "打赏-打赏教练-我的约课页")
                // The reward screen is opened from the view's context with the coach id taken from
                // this row's model.
                RewardCoachActivity.launch(view.context, model.coachId)
            }
        })
        view.tvShare.visibility = View.VISIBLE
        view.tvShare.text = "分享教练"
        view.tvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new dialog is built on every click with this row's coach id; the second
                // argument is always false here.
                val dialog = ShareCoachDialog.newInstance(model.coachId, false)
                (CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager.run {
                    dialog.show(this, "分享教练")
                    StatLogger.logEvent("evtetec201605", "分享-分享教练-我的约课页")
                }
            }
        })
    }

    /**
     * Like the reminder listener, this is a shared singleton with no row data, so a single
     * instance serves every row.
     */
    private object CannotCancelClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val dialog = MessageDialog.MessageDialogBuilder()
                    .withMessage("超过最晚取消时间！")
                    .withJustOne(true)
                    .withCancelText("知道了")
                    .build()
            (CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager.run {
                // Shown as a single-button dialog; its sure listener only dismisses it.
                dialog.show(this, "不可取消约课")
                dialog.sureListener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }

                }
            }
            StatLogger.logEvent("evtetec201605", "约课-无法取消-我的约课页")
        }

    }

    /**
     * Assumes the item view's context is an Activity; the comment screen is keyed by the
     * coach-comment place token and the coach id.
     */
    private fun openSendComment(model: MyBookingCourseModel.ItemListModel) {
        val commentData = ExtraCommentData().apply {
            placeToken = PlaceTokens.COACH_COMMENT
            topicId = model.coachId
            name = model.coachName
        }
        SendCommentActivity.launch(view.context as Activity, commentData)
    }

    /**
     * Only the button container is hidden; buttons inside it keep their old state but cannot be
     * seen.
     */
    private fun showCancelledState() {
        view.llButton.visibility = View.GONE
        view.tvRight.text = "已取消"
        view.tvRight.setOnClickListener(null)
    }

}
