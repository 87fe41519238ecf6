/*
 * Wraps DialogFragment so that show and dismiss catch their exceptions. If the normal show throws,
 * show adds the dialog through a transaction committed with state loss allowed. Dismiss always
 * dismisses allowing state loss and logs any exception.
 */
package com.zenranix.elrozo.android.dialog

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import cn.callalin.android.core.utils.LogUtils

open class SafeDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // With a null manager the exception is swallowed and nothing is shown.
            if (manager != null) {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            }
        }

    }

    override fun dismiss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            LogUtils.error("SafeDialogFragment", e.toString())
        }

    }
}
