// Stand-in for kotlinx.coroutines' old experimental API (CoroutineScope, launch), run on Kotlin's own coroutines.
package kotlinx.coroutines.experimental

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

interface CoroutineScope {
    val coroutineContext: CoroutineContext
}

/** Starts block as a coroutine dispatched by context's interceptor, if it has one. */
fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
    val scope = object : CoroutineScope {
        override val coroutineContext = context
    }
    block.createCoroutineUnintercepted(scope, Continuation(context) { it.getOrThrow() }).intercepted().resume(Unit)
}
