/*
 * Shows a DialogFragment as one DialogTask and reports back to DialogFragmentShower.dismissDialog
 * whenever the dialog cannot be shown or later pauses. It first checks that the context resolves
 * to a live activity and that both the fragment and its manager are present. It then attaches a
 * lifecycle observer and posts the show call to the UI thread.
 */
package com.zenranix.elrozo.android.dialog.manager.task

import android.app.Activity
import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils

import app.dialog.manager.DialogFragmentShower

class DialogFragmentTask(val dialogFragment: DialogFragment?, val fragmentManager: FragmentManager?, val context: Context?) : DialogTask {
    override fun showDialog() {
        // A missing activity reports dismissal and returns here, like the other failure
        // paths below.
        val activity: Activity = ActivityUtils.getActivity(context) ?: run {
            DialogFragmentShower.dismissDialog(context)
            return
        }
        if (!ActivityUtils.isFinishedOrDestroyed(activity) && fragmentManager != null && dialogFragment != null && ActivityUtils.getActivity(context) != null) {
            // The observer is added before show is posted, so the fragment's first ON_PAUSE
            // already reports dismissal; every other event is ignored.
            dialogFragment.lifecycle.addObserver(GenericLifecycleObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        //DialogFragment执行了onPause
                        DialogFragmentShower.dismissDialog(context)
                    }
                    else -> {

                    }
                }
            })
            UiThreadUtils.post(Runnable {
                try {
                    // show can throw IllegalStateException, for example once the activity has
                    // saved its state; that case is reported as a dismissal instead of crashing.
                    dialogFragment.show(fragmentManager, null)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    DialogFragmentShower.dismissDialog(context)
                }
            })
        } else {
            DialogFragmentShower.dismissDialog(context)
            LogUtils.debug("DialogFragmentTask", "展示弹窗条件不合法")
        }
    }
}
