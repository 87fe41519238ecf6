package com.zenranix.elrozo.android.splash.video_guide

import android.support.v4.app.NotificationManagerCompat
import cn.callalin.android.core.config.CallalinConfig

/**
 * Whether this app may show notifications, which decides how the guide goes on after the reminder.
 */
object KnowledgeGeneralStyleTextPresenter {

    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(CallalinConfig.getContext()).areNotificationsEnabled()
    }
}
