/*
 * Builds an intent for the system app-details settings page of this app's own package, where its
 * permissions can be changed.
 */
package permission.intent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import cn.callalin.android.core.utils.ActivityUtils

class AppSettingsIntentProvider(val context: Context) : IntentProvider {

    override fun createIntent(): Intent {
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        if (!ActivityUtils.isActivityContext(context)) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val name = context.packageName
        val uri = Uri.fromParts("package", name, null)
        intent.data = uri
        return intent
    }
}
