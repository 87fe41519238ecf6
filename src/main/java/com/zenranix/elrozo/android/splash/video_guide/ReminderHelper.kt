package com.zenranix.elrozo.android.splash.video_guide

import android.app.Activity
import cn.callalin.android.core.utils.PermissionUtils

/**
 * The daily reminder needs notifications: submitting it opens this app's settings page while they
 * are off. Back from there, the guide checks again in onResume.
 */
object ReminderHelper {

    @JvmStatic
    fun submit(context: Activity?) {
        if (!KnowledgeGeneralStyleTextPresenter.isNotificationEnabled()) {
            PermissionUtils.openAppSettings(context)
        }
    }
}
