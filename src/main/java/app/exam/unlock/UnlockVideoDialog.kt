/*
 * Shows a dialog offering to unlock today's videos by sharing. newInstance sets the style and the
 * title, then shows the dialog through DialogFragmentShower right away. The caller sets
 * shareAction on the returned instance afterwards. The views are wired in onActivityCreated: the
 * close mask dismisses the dialog, the title shows the given text or a fixed default, and the
 * share button runs shareAction.
 */
package app.exam.unlock

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment

import jiakaokeyi.app.good.R

import app.dialog.manager.DialogFragmentShower

class UnlockVideoDialog : SafeDialogFragment() {

    companion object Factory {

        fun newInstance(context: Context?, manager: FragmentManager?, title: String?): UnlockVideoDialog =
                UnlockVideoDialog().also { unlockVideoDialog ->
                    unlockVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
                    // The title is stored in a plain field before showing, so it is already set
                    // when onActivityCreated reads it.
                    unlockVideoDialog.title = title
                    DialogFragmentShower.show(context, unlockVideoDialog, manager)
                }
    }

    private var title: String? = ""

    /**
     * Set by the caller after newInstance returns. While it is null, tapping the share button does
     * nothing.
     */
    var shareAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_reward_free_watch, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // view is the layout inflated in onCreateView. Each lookup is null-safe, so a missing id
        // skips only that part of the setup.
        view?.also { dialogView ->
            dialogView.findViewById<View>(R.id.btn_close_mask)?.setOnClickListener { dismiss() }
            dialogView.findViewById<TextView>(R.id.title)?.also {
                // A null or empty title falls back to the fixed default text.
                if (StringUtils.isNotEmpty(title)) {
                    it.text = title
                } else {
                    it.text = "解锁今天全部视频"
                }
            }
            dialogView.findViewById<TextView>(R.id.btn_share)?.also { shareButton ->
                shareButton.text = "解锁今天全部视频"
                shareButton.setOnClickListener { shareAction?.invoke() }
            }
        }
    }
}
