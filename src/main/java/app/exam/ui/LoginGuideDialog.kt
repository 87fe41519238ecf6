/*
 * Shows a login prompt dialog whose login button records an analytics event, starts the login flow
 * and dismisses, while the close button only dismisses. The isLogin flag is set on the login path
 * before dismissing. onDismiss reads that flag and skips the dismiss listener, so the listener
 * runs only when the dialog closes without a login tap. Callers get an instance from show and
 * attach the listener to the returned dialog.
 */
package app.exam.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import prefs.KemuStyleManager

import jiakaokeyi.app.good.R

class LoginGuideDialog : SafeDialogFragment() {
    var dismissListener: (() -> Unit)? = null

    var isLogin: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = View.inflate(context, R.layout.exam_login_guide, null)
        setupButtons(view)
        dialog.setContentView(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // isLogin is never cleared, so once login is tapped this instance never calls the listener
        // again.
        if (!isLogin) {
            dismissListener?.invoke()
        }
    }

    fun setDismissListenerNonNull(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }

    private fun setupButtons(view: View?) {
        val loginButton = view?.findViewById<View>(R.id.exam_login_guide_login)
        loginButton?.setOnClickListener {
            // 快捷登陆 统计
            KemuStyleManager.getInstance().kemuStyle.let {
                ElrozoUtils.onEvent("模拟考试页-" + it.kemuName + "-弹窗快捷登录")
            }
            LoginHelper.login(activity)
            // Set before dismiss() so that onDismiss already sees it.
            isLogin = true
            dismiss()
        }

        val closeButton = view?.findViewById<View>(R.id.exam_login_guide_close)
        closeButton?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager): LoginGuideDialog {
            val dialog = LoginGuideDialog()
            dialog.show(fragmentManager, null)
            return dialog
        }
    }
}
