/*
 * Wraps a weakly held Activity whose reference can be replaced later.
 */
package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityRef(var activity: WeakReference<Activity>)
