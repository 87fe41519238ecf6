/*
 * Sends a logged-in user to the right booking screen and asks anyone else to log in. A model
 * flagged as a B school opens the web booking page. Otherwise the coach fields decide between the
 * coach's booking screen, an invite dialog and a coach search. Screens start from the global
 * context in CallalinConfig, but the dialog needs the current activity.
 */
package app.booking

import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import app.dialog.MessageDialog
import com.zenranix.elrozo.android.utils.LoginHelper

fun bookCourse(bookingCourseModel: BookingCourseModel) {
    if (AccountManager.getInstance().isLogin) {
        // tryOpenBSchoolBooking returns true only after it has opened the web page, so the coach
        // flow runs just for models that are not B schools.
        if (!tryOpenBSchoolBooking(bookingCourseModel)) {
            openCoachPage(bookingCourseModel)
        }
    } else {
        LoginHelper.login(CallalinConfig.getContext())
    }
}

/**
 * 进入驾校教练页面
 */
private fun openCoachPage(model: BookingCourseModel) {
    if (StringUtils.isNotEmpty(model.coachName)) {
        // 已有教练：未发布课程时邀请发布，否则进入教练的预约课程页面
        if (model.registerStatus == 0) {
            // Only a registerStatus of exactly 0 shows the dialog; any other value opens the
            // booking screen for model.coachId.
            showInviteCoachDialog()
        } else {
            BookingCourseActivity.launch(CallalinConfig.getContext(), model.coachId)
        }
    } else {
        // 进入查找教练的页面
        SearchCoachActivity.launch(CallalinConfig.getContext())
    }
}

/**
 * 尝试预约B类学校
 * @return `true` 预约B类学校 `false` 不是B类学校
 */
private fun tryOpenBSchoolBooking(model: BookingCourseModel): Boolean {
    return if (model.isBSchool) {
        // The base address already has a query string, and appendQueryParameter adds myBook=true
        // after the existing parameters.
        val uri = Uri.parse(UrlConstants.URL_MAKE_BOOKING)
            .buildUpon()
            .appendQueryParameter("myBook", "true")
            .build()
        val extra = HtmlExtra.Builder()
            .setUrl(uri.toString())
            .setShowTitleBar(true)
            .build()
        HTML5Activity.open(CallalinConfig.getContext(), extra)
        true
    } else {
        false
    }
}

private fun showInviteCoachDialog() {
    val dialog = MessageDialog.MessageDialogBuilder()
        .withMessage("教练暂未发布课程")
        .withSureText("邀请教练发布课程")
        .build()

    val context = CallalinConfig.getCurrentActivity()
    // A null current activity, or one that is not a FragmentActivity, fails this check, so nothing
    // is shown.
    if (context is FragmentActivity) {
        dialog.show(context.supportFragmentManager, "邀请教练发布课程")
        // Setting the listener after show() still works, because MessageDialog reads sureListener
        // only when the button is clicked.
        dialog.sureListener = View.OnClickListener {
            UrlRouter.openUrl(context, UrlConstants.URL_INVITE_LIST)
            dialog.dismiss()
        }
    }
}
