/*
 * Tracks whether a view is being touched. Down, move, pointer-down and one further action code set
 * isTouching and call onTouchDown, so that callback repeats on every move; up, cancel, outside,
 * pointer-up and another code clear it and call onTouchUp. It always returns false, so the event
 * still goes on to the view's own handling.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo
import android.view.MotionEvent
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TouchStateListener : View.OnTouchListener {

    var listener: TouchCallback? = null
        set(value) {
            field = value
        }
    var isTouching: Boolean = false
        private set

    interface TouchCallback {
        fun onTouchDown()

        fun onTouchUp()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN, 9 -> {
                isTouching = true
                if (listener != null) {
                    listener!!.onTouchDown()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_POINTER_UP, 10 -> {
                isTouching = false
                if (listener != null) {
                    listener!!.onTouchUp()
                }
            }
            else -> {
            }
        }
        return false
    }
}
