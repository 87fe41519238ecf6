/*
 * Binds one contact row and handles taps on its bind button. Type 0 items get one button style and
 * every other type gets another, and the name and phone go into text views. bind casts the model
 * and hands it to bindItem, which also installs a listener holding that item. A tap logs a stat
 * event and an event log entry, then opens the personal information screen with the item's name
 * and phone.
 */
package app.coach.bound

import android.app.Activity
import android.support.v7.widget.TintContextWrapper
import android.view.View
import app.booking.StatLogger
import app.eventlog.EventLog
import cn.callalin.android.mars.student.refactor.business.bind.activity.PersonalInformationActivity
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class ContactItemHolder(view: ContactListItemView) : BasePresenter<ContactListItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindItem(model as ContactItem?)
    }

    fun bindItem(item: ContactItem?) {
        if (item == null) {
            return
        }
        // Both background and text colour are set in each branch, so a reused view never keeps the
        // previous row's style.
        if (item.type == 0) {
            view.tvBind.setBackgroundResource(R.drawable.bg_white_frame_black_corner_13dp_selector)
            view.tvBind.setTextColor(0xff333333.toInt())
        } else {
            view.tvBind.setBackgroundResource(R.drawable.bg_white_frame_blue_corner_13dp_selector)
            view.tvBind.setTextColor(0xff1dacf9.toInt())
        }

        view.tvName.text = item.name
        view.tvPhoneNum.text = item.phone

        // A new listener is set on every bind so that a tap uses this row's item, not one left
        // over from a recycled view.
        view.tvBind.setOnClickListener(BindClickListener(item))
    }

    private class BindClickListener(val item: ContactItem) : View.OnClickListener {

        override fun onClick(view: View?) {

            if (item.type == 0) {
                StatLogger.logEvent("evtetec201605", "绑定教练-读取通讯录")
            } else {
                StatLogger.logEvent("evtetec201605", "绑定教练-推荐教练")
            }

            // AppCompat views can carry a TintContextWrapper, which is unwrapped to reach the
            // Activity that startWithPhone needs; any other non-Activity context fails the cast.
            var context = view!!.context
            if (context is TintContextWrapper) {
                context = context.baseContext
            }
            PersonalInformationActivity.startWithPhone(context as Activity, 0, item.name, item.phone)
            EventLog.logContactBindButton()
        }
    }
}
