/*
 * Holds a single reminder flag in the prefsName preference file: it reads true until disableRemind
 * writes false.
 */
package app.permission

import cn.callalin.android.core.utils.PreferenceUtils2

import kotlin.jvm.JvmStatic

object PermissionPrefs {
    val prefsName = "_elrozo_permission_"

    fun disableRemind() {
        PreferenceUtils2.putBoolean(prefsName, "permission_remind", false)
    }

    @JvmStatic fun shouldRemind(): Boolean {
        return PreferenceUtils2.getBoolean(prefsName, "permission_remind", true)
    }
}
