/*
 * A dialog fragment that hosts a ShareWebFragment loading the sign-in url. show builds it with a
 * no-title style and the url, then adds it to the given manager. When the activity is created, it
 * logs a display event and dismisses itself at once for a non-network url. Otherwise it places the
 * web fragment in frame_container. A failed load, the close action or a successful share dismisses
 * it, and a share also stores the never-show preference so SignInDialogManager stops fetching.
 */
package com.zenranix.elrozo.android.mine.sign_in

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.finish.newInstanceWithUrl
import app.finish.ShareWebFragment

class SignInSuccessDialog : SafeDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager, url: String) {
            val signInSuccessDialog = SignInSuccessDialog()
            signInSuccessDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            signInSuccessDialog.url = url
            signInSuccessDialog.show(fragmentManager, null)
        }
    }

    /**
     * Set only by show and not saved in arguments, so a dialog recreated by the system starts with
     * "" and dismisses itself in onActivityCreated.
     */
    private var url = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elrozo__sign_in_success_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside taps do not close it; it closes through the web fragment's callbacks or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ElrozoUtils.onEvent("签到成功引导弹窗-展示次数")
        if (!URLUtil.isNetworkUrl(url)) {
            LogUtils.e("SignInSuccessDialog", "url is error")
            dismiss()
            return
        }
        val fragment = newInstanceWithUrl(url, object : ShareWebFragment.LoadListener {
            override fun onLoadResult(result: Boolean) {
                if (!result) {
                    dismiss()
                }
            }
        })
        fragment.actionListener = (object : ShareWebFragment.ShareActionListener {
            override fun onForceExitPractice() {

            }

            override fun onCloseDialog() {
                dismiss()
            }

            override fun onShareSuccess() {
                SignInDialogManager.setNeverShow()
                dismiss()
            }

        })
        childFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }
}
