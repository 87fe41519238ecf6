/*
 * Places phone calls through CallPhoneManager and lets the user choose when several numbers are
 * offered. callPhoneList dials directly when there is one number. With more numbers it opens a
 * PhoneListDialogFragment on the current activity, and the chosen number is written into the same
 * request before dialing. Every path that dials goes through dialPhone. It shows a toast when the
 * request has no phone; otherwise it hands the request to CallPhoneManager and then reports the
 * number to the optional callback.
 */
package cn.callalin.android.mars.student.refactor.common.manager

import android.support.v4.app.FragmentActivity
import cn.callalin.android.core.callphone.CallPhoneManager
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.ui.fragment.PhoneListDialogFragment
import event.PhoneCallCallback

object PhoneCallHelper {

    @JvmOverloads
    fun callPhoneList(phoneList: ArrayList<String>?, phoneCallRequest: PhoneCallRequest?, callback: PhoneCallCallback? = null) {
        // Null input returns without a toast, while an empty list shows one.
        if (phoneList == null || phoneCallRequest == null) return
        if (CollectionUtils.isEmpty(phoneList)) {
            UiThreadUtils.toast("电话号码为空！")
            return
        }
        when (phoneList.size) {
            1 -> {
                // The caller's request object is changed, so after the call it holds the dialed
                // number.
                phoneCallRequest.phone = phoneList[0]
                dialPhone(callback, phoneCallRequest)
            }
            else -> showPhoneChooser(phoneList, callback, phoneCallRequest)
        }
    }

    @JvmOverloads
    fun callPhone(phoneCallRequest: PhoneCallRequest?, callback: PhoneCallCallback? = null) {
        if (phoneCallRequest == null) return
        dialPhone(callback, phoneCallRequest)
    }

    private fun dialPhone(callback: PhoneCallCallback? = null, phoneCallRequest: PhoneCallRequest) {
        if (phoneCallRequest.phone == null) {
            UiThreadUtils.toast("暂无电话!")
            return
        }
        CallPhoneManager.getInstance().callPhone(phoneCallRequest)
        callback?.onPhoneCalled(phoneCallRequest.phone)
    }

    private fun showPhoneChooser(strings: ArrayList<String>?, callLogCallback: PhoneCallCallback?, request: PhoneCallRequest) {
        if (strings.isNullOrEmpty()) return
        // The current activity must be a FragmentActivity, since the cast fails otherwise.
        val parentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
        PhoneListDialogFragment.Factory.newInstance(strings).let { fragment ->
            fragment.show(parentActivity.supportFragmentManager, "选择电话")
            fragment.isCancelable = true
            // The listener is attached after show() and only dials once the user picks a number.
            fragment.phoneClickListener = { phone ->
                request.phone = phone
                dialPhone(callLogCallback, request)
            }
        }
    }
}
