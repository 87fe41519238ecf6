/*
 * Callback that is handed an Activity wrapped weakly in an ActivityRef.
 */
package app.listener

import app.activity.ActivityRef

interface ActivityListener {
    fun onActivity(activityRef: ActivityRef)
}
