/*
 * Shows a question-and-answer prompt on the school detail page and routes all seven clickable
 * views through one onClick. The four question rows and the ask-school button log a StatLogger
 * event, run the caller's callback and then close. The ask-others button opens the
 * topic-publishing page through UrlRouter and closes, and the close icon only dismisses.
 */
package evrelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import callback.Callback
import app.dialog.TransparentDialogBase
import app.booking.StatLogger
import navigation.UrlRouter
import jiakaokeyi.app.good.R
import kotlin.Unit

class SchoolDetailWendaDialog : TransparentDialogBase(), View.OnClickListener {
    var callback: Callback<Unit>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_school_detail_wenda, container, false)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_1).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_2).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_3).setOnClickListener(this)
        view.findViewById<RelativeLayout>(R.id.rl_4).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_ask_others).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_ask_school).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View?) {
        // A null view is ignored rather than matched against the ids.
        v ?: return

        when(v.id) {
            R.id.iv_close -> dismiss()

            R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.tv_ask_school -> {
                // The shared branch differs only in which event it logs: ask-school has its own
                // event, and the four rows share one.
                if (v.id == R.id.tv_ask_school) {
                    StatLogger.logDefaultEvent("驾校详情页-大家都在问-问驾校-点击")
                } else {
                    StatLogger.logDefaultEvent("驾校详情页-大家都在问-求解答-点击")
                }
                // Runs before dismiss, and is skipped when no callback has been assigned.
                callback?.invoke()
                dismiss()
            }

            R.id.tv_ask_others -> {
                UrlRouter.navigate("http://saturn.nav.example/topic/publish?topicType=105")
                dismiss()
                // The event is logged after navigation and dismissal have been started.
                StatLogger.logEvent("evtetec201605", "驾校问答-我要提问-驾校详情页")
            }
        }
    }
}
