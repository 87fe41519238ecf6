package org.jetbrains.anko.sdk15.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.launch

/**
 * Handlers run in coroutines started on the constructor's context; with no handler set, attach and
 * detach do nothing.
 */
class l_2(private val context: CoroutineContext) : View.OnAttachStateChangeListener {
    private var kUf: (suspend CoroutineScope.(View) -> Unit)? = null
    private var kUg: (suspend CoroutineScope.(View) -> Unit)? = null

    override fun onViewDetachedFromWindow(v: View) {
        // Read once so the coroutine runs the handler current at detach, even if l replaces it
        // later.
        val listener = kUg
        if (listener != null) {
            launch(context) { listener(this, v) }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        val listener = kUf
        if (listener != null) {
            launch(context) { listener(this, v) }
        }
    }

    /**
     * Replaces any earlier attach handler; only the latest one is launched.
     */
    fun k(listener: suspend CoroutineScope.(View) -> Unit) {
        kUf = listener
    }

    fun l(listener: suspend CoroutineScope.(View) -> Unit) {
        kUg = listener
    }
}
