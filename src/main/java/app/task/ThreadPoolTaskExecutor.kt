/*
 * Runs work on a shared cached thread pool whose threads are named "AdThread". When a task throws,
 * it logs the exception together with the stack of the code that submitted it. submit and post
 * wrap work the same way and both go through the private execute, which drops work once release
 * has run. After release the pool is shut down and discarded, so later calls do nothing.
 */
package app.task

import android.support.annotation.RestrictTo
import debug.log.AdLogBuilder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ThreadPoolTaskExecutor : TaskExecutor {
    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    private var executor: ExecutorService? = Executors.newCachedThreadPool(ThreadFactory {
        val t = Thread(it)
        t.name = "AdThread"
        return@ThreadFactory t
    })
    private var tag = "task"
    private var released: Boolean = false

    private fun execute(task: Runnable) {
        if (!released) {
            executor?.execute(task)
        }
    }

    override fun release() {
        if (executor != null) {
            // Set before shutdownNow so new work is refused; shutdownNow also interrupts running
            // tasks.
            released = true
            executor!!.shutdownNow()
            executor = null
        }
    }

    override fun submit(task: () -> Unit) {
        // captures the caller's stack so failures can be traced back to the submitting code
        val e = RuntimeException()
        execute(Runnable {
            try {
                task()
            } catch (ex: Exception) {
                AdLogBuilder().setTag(tag).setLog("main").setError(e).flush()
                AdLogBuilder().setTag(tag).setLog("thread").setError(ex).flush()
            }
        })
    }

    override fun post(runnable: Runnable?) {
        if (runnable != null) {
            // Captures the caller stack the same way submit does; a null runnable is ignored
            // without logging.
            val e = RuntimeException()
            execute(Runnable {
                try {
                    runnable.run()
                } catch (ex: Exception) {
                    AdLogBuilder().setTag(tag).setLog("main").setError(e).flush()
                    AdLogBuilder().setTag(tag).setLog("thread").setError(ex).flush()
                }
            })
        }
    }
}
