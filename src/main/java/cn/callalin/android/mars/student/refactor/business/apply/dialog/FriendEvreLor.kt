/*
 * Shows a dialog with a close icon and a view button. Closing dismisses and logs a cancel event.
 * The button opens a fixed share page in the in-app web view, logs under the same event id with a
 * different label, then dismisses.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.booking.StatLogger
import app.dialog.TransparentDialogBase
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.HTML5Activity

import jiakaokeyi.app.good.R

class FriendEvreLor : TransparentDialogBase() {
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching, so the dialog framework attaches the returned
        // view itself; both click listeners are bound before it is returned.
        return inflater.inflate(R.layout.dialog_friend_school, container, false).apply { 
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
                StatLogger.logEvent("evtetec201605", "看好友驾校-取消")
            }
            findViewById<TextView>(R.id.tv_look).setOnClickListener{
                openFriendSchoolPage()
            }
        }
    }
    
    private fun openFriendSchoolPage() {
        // If the fragment is detached, context is null and no page opens, but the event is still
        // logged and dismiss still runs.
        context?.let {
            HTML5Activity.open(it, HtmlExtra.Builder()
                .setUrl("https://share.example/activity/friend-school/" +
                        "?shareProduct=app&shareKey=friend-school&placeKey=friend-school")
                .build())
        }
        StatLogger.logEvent("evtetec201605", "看好友驾校-去看看")
        dismiss()
    }

    companion object {
        /**
         * Only builds the dialog; the caller must show it.
         */
        fun createDialog() = FriendEvreLor()
    }
}
