/*
 * Contract for running work off the caller's thread, with execute delegating to submit.
 */
package app.task

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface TaskExecutor : Releasable {

    fun submit(task: () -> Unit)

    fun execute(task: () -> Unit) = submit(task)

    fun post(runnable: Runnable?)

}
