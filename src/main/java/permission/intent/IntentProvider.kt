package permission.intent

import android.content.Intent

interface IntentProvider {
    fun createIntent(): Intent?
}
