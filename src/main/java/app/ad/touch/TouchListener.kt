/*
 * Deprecated callback that receives a touch event and the view it hit.
 */
package app.ad.touch

import android.view.MotionEvent
import android.view.View

@Deprecated(message = "will removed")
interface TouchListener {
    fun onViewTouch(view: View, event: MotionEvent)
}
