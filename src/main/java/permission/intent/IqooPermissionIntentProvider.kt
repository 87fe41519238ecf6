/*
 * Before Android 6.0, returns the launch intent of com.iqoo.secure, or null if that app is absent.
 * From 6.0 on, it returns the general system settings page in a new task.
 */
package permission.intent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

class IqooPermissionIntentProvider(var context: Context) : IntentProvider {
    override fun createIntent(): Intent? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.packageManager.getLaunchIntentForPackage("com.iqoo.secure")
        } else {
            Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_SETTINGS
            }
        }
    }
}
