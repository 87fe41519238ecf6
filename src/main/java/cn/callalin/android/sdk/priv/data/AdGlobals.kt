/*
 * Holds process-wide SDK services in a singleton: the application context, task executor, debug
 * config, remote ad config, image loader, bridge and ad cache DAO. Its init fills the lateinit
 * services only when CallalinConfig supplies a context. It then installs domain, task, log and
 * download callbacks into AdEnvironment, so other components reach these services through that
 * class. Reading a lateinit service before it is set throws UninitializedPropertyAccessException.
 */
package cn.callalin.android.sdk.priv.data

import android.os.Handler
import android.os.Looper
import android.annotation.SuppressLint
import android.app.Application
import android.support.annotation.RestrictTo
import advert.cache.AdCacheDao
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.sdk.priv.data.remote.RemoteAdConfig
import cn.callalin.android.sdk.priv.data.remote.RemoteAdConfigImpl
import cn.callalin.android.sdk.priv.logic.image.GlideImageLoader
import cn.callalin.android.sdk.priv.logic.image.ImageLoader
import cn.callalin.android.sdk.priv.logic.stat.web.download.DownloadPrompter
import cn.callalin.android.sdk.priv.util.debug.DebugConfig
import cn.callalin.android.sdk.priv.util.debug.DebugConfigImpl
import app.config.AdEnvironment
import app.config.DomainProvider
import app.config.DownloadHandler2
import app.config.Logger
import app.config.TaskExecutor as TaskDispatcher
import debug.log.AdLogBuilder
import advert.cache.impl.AdCacheDaoImpl
import app.task.TaskExecutor
import app.task.ThreadPoolTaskExecutor
import ad.util.AppBridge
import ad.util.AppBridgeImpl

@SuppressLint("StaticFieldLeak")
@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdGlobals {

    const val VERSION = 4
    /**
     * Always created in init, whether or not a context was available.
     */
    val eventBus: AdCacheDao
    lateinit var context: Application
    lateinit var taskManager: TaskExecutor
    lateinit var debug: DebugConfig
    lateinit var adRemoteConfig: RemoteAdConfig
    lateinit var imageLoader: ImageLoader
    lateinit var tool: AppBridge
    var enabled = true
    const val ADVER_TAG = "adver"
    /**
     * Bound to the main looper, so posted work runs on the UI thread; it is created before init
     * runs because it is declared above it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Alias of debug; reading it before debug is set throws.
     */
    val debugHelper: DebugConfig
        get() = debug

    fun mainRunner(): Handler = mainHandler

    fun backgroundRunner(): TaskExecutor = taskManager

    private fun registerCallbacks() {
        // 注册组件的DomainProvider
        AdEnvironment.domainProvider = object : DomainProvider {
            override fun getDomain(): String? {
                // Debug mode overrides the domain; otherwise DomainCache supplies it, which may
                // also start a background refresh. Both branches read debug, so this needs the
                // context-dependent init to have run.
                return if (debug.isDebugEnabled) debug.getDebugDomain() else DomainCache.getDomain2()
            }
        }

        // 注册TaskDispatcher
        AdEnvironment.taskExecutor = object : TaskDispatcher {
            override fun execute(task: () -> Unit) {
                // Tasks run on taskManager, which is set only when a context was available.
                taskManager.submit(task)
            }
        }

        // 注册Logger
        AdEnvironment.logger = object : Logger {
            override fun log(log: String, s: String?, e: Throwable?) {
                // The tag comes from the caller's second argument, and flush emits the entry.
                AdLogBuilder.create()
                        .setTag(s)
                        .setLog(log)
                        .setError(e)
                        .flush()
            }
        }

        // 注册DownloadHandler
        AdEnvironment.downloadHandler = object : DownloadHandler2 {
            override fun handleDownload(doDownloadAction: () -> Unit) {
                // The action is passed to DownloadPrompter instead of being run here, so that
                // class decides when and whether to start it.
                DownloadPrompter.startDownload(doDownloadAction)
            }
        }

        // 注册Application
        if (::context.isInitialized) AdEnvironment.context = context
    }

    init {
        // Without a context, every lateinit service here stays unset.
        if (CallalinConfig.getContext() != null) {
            context = CallalinConfig.getContext()
            taskManager = ThreadPoolTaskExecutor
            debug = DebugConfigImpl()
            adRemoteConfig = RemoteAdConfigImpl
            imageLoader = GlideImageLoader
            tool = AppBridgeImpl()
        }
        eventBus = AdCacheDaoImpl()

        // 注册组件
        registerCallbacks()
    }

}
