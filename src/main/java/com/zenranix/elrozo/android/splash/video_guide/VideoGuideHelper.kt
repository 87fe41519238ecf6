package com.zenranix.elrozo.android.splash.video_guide

import android.app.Dialog
import android.view.View
import android.view.ViewGroup

/**
 * Window set-up shared by the guide dialogs.
 */
object VideoGuideHelper {

    /**
     * Lays the dialog's window over the whole screen with the system bars hidden. A dialog
     * without a window is left as it is.
     */
    @JvmStatic
    fun setupWindow(dialog: Dialog?) {
        val window = dialog?.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
