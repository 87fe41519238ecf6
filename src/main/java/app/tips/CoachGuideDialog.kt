/*
 * Shows a full-screen, untitled guide dialog with three choices: close, download, or continue as a
 * student. The static show method builds the dialog, displays it and logs one appearance event.
 * The click handlers are wired in onActivityCreated, after the view exists. Each handler logs its
 * own event under the same event id and then dismisses.
 */
package app.tips

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment

import jiakaokeyi.app.good.R

class CoachGuideDialog : SafeDialogFragment() {
    companion object {
        /**
         * The style is set before show because it applies when the dialog is created. The tag
         * passed is null, so the fragment cannot be found by tag later.
         */
        fun show(fragmentManager: FragmentManager) {
            val coachGuideDialog = CoachGuideDialog().apply {
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
            }
            coachGuideDialog.show(fragmentManager, null)
            OortBridgeUtils.onEvent("evtetec201605", "引导弹窗出现次数", null, 0L)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.coach_app_guide_dialog, container)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each button is looked up on the inflated view through a safe call, so an id missing from
        // the layout just leaves that button without a listener.
        view?.findViewById<View>(R.id.close_view)?.setOnClickListener {
            OortBridgeUtils.onEvent("evtetec201605", "关闭按钮-引导弹窗", null, 0L)
            dismiss()
        }
        view?.findViewById<View>(R.id.button)?.setOnClickListener {
            OortBridgeUtils.onEvent("evtetec201605", "立即下载教练宝典-引导弹窗", null, 0L)
            dismiss()

            // 启动下载页
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zenranix.elrozo.android.kehuo")
            }
            // The dialog is dismissed before the view intent starts, and the start is skipped when
            // the fragment has no activity.
            activity?.startActivity(intent)

        }
        view?.findViewById<View>(R.id.student_button)?.setOnClickListener {
            OortBridgeUtils.onEvent("evtetec201605", "我是学员-引导弹窗", null, 0L)
            dismiss()
        }

    }
}
