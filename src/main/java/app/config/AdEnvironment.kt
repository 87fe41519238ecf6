/*
 * Global holder for the SDK's collaborators. Each lateinit field must be assigned before the
 * method that uses it runs, or Kotlin throws UninitializedPropertyAccessException. Each method
 * only forwards to its collaborator.
 */
package app.config

import android.app.Application
import android.support.annotation.RestrictTo
import callback.Callback

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdEnvironment {
    lateinit var domainProvider: DomainProvider
    lateinit var taskExecutor: TaskExecutor
    lateinit var logger: Logger
    lateinit var context: Application
    lateinit var downloadHandler: DownloadHandler2

    /**
     * Falls back to the default domain when the provider returns null.
     */
    fun getDomain(): String = domainProvider.getDomain() ?: AdConfig.DEFAULT_DOMAIN

    fun runTask(task: Callback<Unit>) {
        taskExecutor.execute(task)
    }

    fun runDownload(doDownloadAction: Callback<Unit>) {
        downloadHandler.handleDownload(doDownloadAction)
    }

    fun log(log: String, tag: String? = null, throwable: Throwable? = null) {
        logger.log(log, tag, throwable)
    }
}
