/*
 * Gives activities one LoadingDialog, created on first use and reused afterwards.
 * showDefaultLoading and showLoading open it cancelable; showLoadingDialog lets the caller choose.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity

import cn.callalin.android.mars.uicore.base.MarsBaseActivity
import cn.callalin.android.mars.uicore.view.LoadingDialog

abstract class BaseLoadingActivity : MarsBaseActivity() {

    private var progressDialog: LoadingDialog? = null

    fun showDefaultLoading() {
        showLoading("请稍候...")
    }

    fun showLoading(text: String) {
        showLoadingDialog(text, true)
    }

    fun showLoadingDialog(dialogText: String, cancelable: Boolean) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing.not()) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog(this)
            }
            progressDialog?.run {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
                setMessage(dialogText)
                show()
            }
        }
    }

    fun dismissLoading() {
        // Dismissing is skipped after destruction, and the dialog is kept for the next show.
        if (isDestroyed.not() && progressDialog != null) {
            progressDialog?.dismiss()
        }
    }
}
