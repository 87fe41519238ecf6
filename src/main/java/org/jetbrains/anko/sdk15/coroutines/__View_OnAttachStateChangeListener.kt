package org.jetbrains.anko.sdk15.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.launch

/**
 * Handlers run in coroutines started on the constructor's context; with no handler set, attach and
 * detach do nothing.
 */
class __View_OnAttachStateChangeListener(private val context: CoroutineContext) : View.OnAttachStateChangeListener {
    private var _onViewAttachedToWindow: (suspend CoroutineScope.(View) -> Unit)? = null
    private var _onViewDetachedFromWindow: (suspend CoroutineScope.(View) -> Unit)? = null

    override fun onViewDetachedFromWindow(v: View) {
        // Read once so the coroutine runs the handler current at detach, even if
        // onViewDetachedFromWindow(listener) replaces it later.
        val listener = _onViewDetachedFromWindow
        if (listener != null) {
            launch(context) { listener(this, v) }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        val listener = _onViewAttachedToWindow
        if (listener != null) {
            launch(context) { listener(this, v) }
        }
    }

    /**
     * Replaces any earlier attach handler; only the latest one is launched.
     */
    fun onViewAttachedToWindow(listener: suspend CoroutineScope.(View) -> Unit) {
        _onViewAttachedToWindow = listener
    }

    fun onViewDetachedFromWindow(listener: suspend CoroutineScope.(View) -> Unit) {
        _onViewDetachedFromWindow = listener
    }
}
