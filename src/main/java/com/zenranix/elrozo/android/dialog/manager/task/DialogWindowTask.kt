/*
 * Shows a plain Dialog by wrapping its window callback, so that detachment or loss of focus
 * reports back to DialogFragmentShower.dismissDialog. It then posts show to the UI thread.
 */
package com.zenranix.elrozo.android.dialog.manager.task

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

import cn.callalin.android.core.utils.UiThreadUtils

import app.dialog.manager.DialogFragmentShower
import shower.DialogWindowCallback

class DialogWindowTask(val dialog: Dialog?, val context: Context?) : DialogTask {
    override fun showDialog() {
        val window = dialog?.window
        if (window == null) {
            DialogFragmentShower.dismissDialog(context)
        } else {
            val callback = window!!.callback
            // The wrapper is installed before show and is given the previous callback, so the
            // super calls still reach the earlier handling.
            window!!.callback = object : DialogWindowCallback(callback) {
                override fun onDetachedFromWindow() {
                    super.onDetachedFromWindow()
                    DialogFragmentShower.dismissDialog(context)
                }

                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    super.onWindowFocusChanged(hasFocus)

                    // Losing focus, including when another window covers this one, already counts
                    // as a dismissal, so a report can come both here and on detach.
                    if (!hasFocus) {
                        DialogFragmentShower.dismissDialog(context)
                    }
                }
            }

            UiThreadUtils.post(Runnable {
                try {
                    dialog?.show()
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                    DialogFragmentShower.dismissDialog(context)
                }
            })
        }
    }
}
