package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel
import cn.callalin.android.mars.student.refactor.business.course.view.DialogBookingCourseView
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import api.CourseApi
import app.booking.StatLogger
import app.constant.ShareListenerAdapter
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2
import request.ApiRequestRunner
import request.RequestCallback

import jiakaokeyi.app.good.R

class BookingCourseFragment : BaseDialogFragment2() {

    companion object {

        val COURSE_ID_KEY = "course_id"
        val SUBJECT_KEY = "subject_id"
        @JvmStatic
        val BOOKING_USER_NAME_KEY = "booking_user_name"
        @JvmStatic
        val BOOKING_KEY = "booking"

        fun newInstance(courseId: Long, subject: Int): BookingCourseFragment {
            val bookingCourseFragment = BookingCourseFragment()
            val bundle = Bundle()
            bundle.putLong(COURSE_ID_KEY, courseId)
            bundle.putInt(SUBJECT_KEY, subject)
            bookingCourseFragment.arguments = bundle
            return bookingCourseFragment
        }
    }

    var courseId: Long = 0
    var subject = 2
    val kemu2Subject = 2
    val kemu3Subject = 3
    val noSubject = 0

    var isShareClicked = false
    lateinit var bookingView: DialogBookingCourseView

    var confirmStatusCallback: ((Int) -> Unit)? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, courseId stays 0 and subject stays 2.
        val arguments = arguments
        if (arguments != null) {
            courseId = arguments.getLong(COURSE_ID_KEY)
            subject = arguments.getInt(SUBJECT_KEY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.dialog_booking_course, container, false)

        bookingView = inflate as DialogBookingCourseView

        val accountManager = AccountManager.getInstance()
        val authUser = accountManager.getCurrentUser()
        if (authUser != null) {
            // The stored name and the phone are prefilled only for a logged-in user. An empty
            // stored name leaves the field blank.
            val userName = PreferenceUtils2.getString(BOOKING_KEY, BOOKING_USER_NAME_KEY, "")
            if (userName != null && userName.length > 0) {
                bookingView.edtName.setText(userName)
            }
            bookingView.tvPhone.setText(authUser.phone)
        }
        // Subject 3 or 2 preselects that choice and hides the other button. Any other value,
        // including 0, leaves both choices open.
        if (subject == 3) {
            bookingView.radioGroup.check(R.id.radio_kemu_3)
            bookingView.radioGroup.isEnabled = false
            bookingView.kemu2RadioBtn.visibility = View.GONE
        } else if (subject == 2) {
            bookingView.radioGroup.check(R.id.radio_kemu_2)
            bookingView.radioGroup.isEnabled = false
            bookingView.kemu3RadioBtn.visibility = View.GONE
        } else {
            bookingView.radioGroup.isEnabled = true
        }
        bookingView.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            group.check(checkedId)
            // Any checked id other than radio_kemu_2 maps to 3, so once the user picks a subject
            // it can never go back to noSubject.
            subject = when (checkedId) {
                R.id.radio_kemu_2 -> 2
                else -> 3
            }
        }
        bookingView.tvSure.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "约课-约课确认-填写约课信息弹窗")

            // Only reachable when the arguments carried subject 0 and no radio button has been
            // picked yet.
            if (subject == noSubject) {
                UiThreadUtils.toast("请选择科目！")
            } else {
                val name = bookingView.edtName.text.toString()
                if (name.isEmpty()) {
                    UiThreadUtils.toast("请输入您的姓名")
                } else {
                    // The name is stored before the request runs and is kept even if booking
                    // fails. It prefills the next dialog and the share title.
                    PreferenceUtils2.putString(BOOKING_KEY, BOOKING_USER_NAME_KEY, name)
                    ApiRequestRunner.execute(object : RequestCallback<BookingResultModel>() {
                        override fun request(): BookingResultModel {
                            return CourseApi().bookCourse(courseId, name, subject)
                        }

                        override fun onSuccess(e: BookingResultModel?) {
                            if (e == null) {
                                return
                            }

                            // The caller gets every status before the view switches. A null result
                            // skips both the callback and the view change.
                            confirmStatusCallback?.invoke(e.confirmStatus)

                            // Only status 0 shows the coach details. Any other status shows the
                            // share-to-coach view.
                            when (e.confirmStatus) {
                                0 -> {
                                    bindWhiteListView(e)
                                }
                                else -> bindNotWhiteListView()
                            }
                        }
                    })
                }
            }

        }

        return bookingView
    }

    private fun bindWhiteListView(bookingResult: BookingResultModel) {
        bookingView.whiteListView.visibility = View.VISIBLE
        bookingView.llAboutClass.visibility = View.GONE

        // Adds the suffix only when it is missing, so "李" becomes "李教练" and "李教练" stays unchanged.
        val coachName = if (MarsCommonUtils.containsText(bookingResult.coachName, "教练"))
            bookingResult.coachName
        else
            bookingResult.coachName + "教练"

        bookingView.whiteListView.tvKemu
                .setText("预约教练： $coachName ${bookingResult.subjectName}")
        bookingView.whiteListView.tvDateTime
                .setText("预约时间： ${bookingResult.date} ${bookingResult.time}")
        bookingView.whiteListView.tvReward.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "约课-打赏教练-提交约课成功页")
            // A detached fragment has no context, so the tap does nothing.
            context?.let {
                RewardCoachActivity.launch(it, bookingResult.coachId)
            }
        }
    }

    private fun bindNotWhiteListView() {
        bookingView.notWhiteListView.visibility = View.VISIBLE
        bookingView.llAboutClass.visibility = View.GONE
        bookingView.notWhiteListView.tvShare.setOnClickListener {
            // This must be set before dismiss() below, because onDismiss reads it to skip the
            // outer dismiss listener.
            isShareClicked = true

            val params = ShareManager.Params("jiaolianbaodian-wxyk")
            params.setShareType(ShareType.SHARE_WEBPAGE)
            params.shareUrl = "https://share-m.example/activity.example/jiaolianbaodian-wxyk/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-wxyk&placeKey=jiaolianbaodian-wxyk"
            // Submission requires a non-empty name, and that name was stored before the request,
            // so the title starts with it.
            val userName = PreferenceUtils2.getString(BOOKING_KEY, BOOKING_USER_NAME_KEY, "")
            params.setShareTitle("${userName}学员向您发起约课，快去确认课程吧！")
            params.setShareContent("下载教练宝典在线约课，轻松管理学员和课表，招生快人一步")
            ShareManager.getInstance().shareWithCallback(params, ShareListenerAdapter())
            dismiss()

            StatLogger.logEvent("evtetec201605", "约课-分享给教练确认-提交约课成功页")
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // The outer dismiss listener is skipped once the user has gone on to share
        if (!isShareClicked) {
            onDismissListener?.onDismiss(dialog)
        }
    }

    override fun getStatName(): String = "填写约课信息弹窗"
}
