/*
 * Before Android 6.0, returns the launch intent of com.oppo.secure, or null if that package is not
 * installed. From 6.0 on, it returns this app's details settings page.
 */
package permission.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class OppoPermissionIntentProvider(var context: Context) : IntentProvider {
    override fun createIntent(): Intent? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context.packageManager.getLaunchIntentForPackage("com.oppo.secure")
        } else {
            Intent().apply {
                // The new-task flag is always added here, whatever kind of context was passed in.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", context.packageName, null)
                data = uri
            }
        }
    }
}
