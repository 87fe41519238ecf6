/*
 * Stores the ad SDK's debug switches in one private SharedPreferences file and its OID remappings
 * in another; most getters return their stored value only while the encoded debug flag read by
 * isDebugEnabled is on. Each ad log call goes through recordLog, which drops it unless debug is on
 * and the text is non-empty, then captures the caller's stack and offers an entry to a bounded
 * queue. A background thread, started or stopped by startLogThread at construction and whenever
 * setDebugEnabled runs, takes entries from that queue and inserts them through AdLogDbManager. A
 * load listener registered in init clears the event bus before each load while clipboard logging
 * is on.
 */
package cn.callalin.android.sdk.priv.util.debug

import android.content.Context
import android.content.SharedPreferences
import android.support.annotation.RestrictTo
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.dialog.AdDialogManager
import cn.callalin.android.sdk.priv.logic.listener.AdEventCallback
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdLoadListener
import cn.callalin.android.sdk.priv.logic.listener.AdLoadListeners
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.util.debug.activity.AdLogGroupActivity
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode
import cn.callalin.android.sdk.priv.util.debug.db.AdLogDbManager
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity
import debug.log.AdLogBuilder
import ad.util.JsonUtils
import ad.util.PrefCipher
import app.ad.params.AdViewParams
import java.util.concurrent.ArrayBlockingQueue

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DebugConfigImpl : DebugConfig {

    /**
     * debugPrefs holds the flags keyed by the companion constants; oidPrefs holds the OID mappings
     * and is also the only file that removeKey edits.
     */
    private val debugPrefs: SharedPreferences
    private val oidPrefs: SharedPreferences

    /**
     * A null value means no consumer has been posted; the field is assigned and cleared only
     * inside the synchronized startLogThread.
     */
    private var logThread: Thread? = null

    /**
     * Capacity is 1000. recordLog uses offer, so once the queue is full new entries are dropped
     * instead of blocking the logging thread.
     */
    private val logQueue: ArrayBlockingQueue<LogEntry>

    /**
     * A snapshot of one log call, copied field by field into an AdLogEntity by the log thread; ad
     * is serialized only for TYPE_DB_DATA entries.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    class LogEntry(var adId: Long,
                   var adItemId: Long,
                   var log: String,
                   var stackInfo: String?,
                   var ad: Ad?,
                   var type: AdLogType)

    companion object {
        // CONFIG_KEY holds the debug flag as a PrefCipher-encoded string, while the other flag
        // keys hold plain values. CONFIG_OID_PREFIXED is joined to the decimal oid, so oid 42 is
        // stored under "OID:42".
        private const val CONFIG_KEY = "_dbe_"
        private const val DEBUG_KEY = "__ddm__"
        private const val CONFIG_TESTDB_KEY = "__tstdb__"
        private const val CONFIG_START_UP_MODE_KEY = "__ssm__"
        private const val CONFIG_TLE_KEY = "__tle__"
        private const val CONFIG_SHOW_CLIPBOARD_CONTENT_KEY = "__cbl__"
        private const val CONFIG_SHOW_SPACE_AD_KEY = "__spac__"
        private const val CONFIG_OID_PREFIXED = "OID:"
        private const val CONFIG_DAB_BY_IC_KEY = "__dabIc__"

    }

    init {
        this.debugPrefs = AdGlobals.context.getSharedPreferences("__sbd_flg_", Context.MODE_PRIVATE)
        this.oidPrefs = AdGlobals.context.getSharedPreferences("__dbd_rplms__", Context.MODE_PRIVATE)
        this.logQueue = ArrayBlockingQueue(1000)

        // Only onLoadBefore acts. isClipboardLogEnabled already requires debug to be on, so the
        // event bus is never cleared here while debug is off.
        AdLoadListeners.addAdLoadListener(AdListenerHub, object : AdLoadListener, AdEventCallback {
            override fun onLoadBefore(params: AdViewParams) {
                if (isClipboardLogEnabled) {
                    val count = AdGlobals.eventBus.clearAll()
                    AdGlobals.debugHelper.logDebugMessage("clear suc:$count")
                }
            }

            override fun onLoadSuccess(params: AdViewParams, buildModel: BuildModel) {

            }

            override fun onLoadError(params: AdViewParams, ex: Throwable) {

            }
        })

        // if debug isOpen, start the log thread
        startLogThread()
    }

    /**
     * Does nothing unless debug is on. The clearing runs later on taskManager, so the caches may
     * still be full when this call returns.
     */
    override fun resetCaches() {
        if (isDebugEnabled) {
            AdGlobals.taskManager.submit {
                AdGlobals.imageLoader.clearDiskCache()
                AdGlobals.debugHelper.clearAdLogs()
                AdDialogManager.clearCache()
                AdGlobals.eventBus.clearAll()
            }
        }
    }

    /**
     * Read from CallalinConfig on each access and independent of the persisted switch behind
     * isDebugEnabled.
     */
    override val isDebug: Boolean
        get() = CallalinConfig.isDebug()

    /**
     * Returns every entry of oidPrefs as stored, so keys keep their prefix: after setOid(42, 7)
     * the map contains "OID:42" -> 7.
     */
    private val oidMapRaw: Map<String, Long>
        get() {
            val keySet = oidPrefs.all
            return keySet as Map<String, Long>
        }


    /**
     * 广告SDK是否处于Debug模式。
     *
     * @return 是否DEBUG
     */
    override val isDebugEnabled: Boolean
        get() {
            // A missing value, an empty value or one that fails to decode all yield false. A
            // decode exception is logged through AdLogBuilder and not rethrown.
            val debug = debugPrefs.getString(DebugConfigImpl.CONFIG_KEY, null)

            var isDebug = false
            if (!StringUtils.isEmpty(debug)) {
                try {
                    isDebug = PrefCipher.decode(debug) == "true"
                } catch (e: Exception) {
                    AdLogBuilder().setError(e).flush()
                }

            }

            return isDebug
        }

    override val oidMap: Map<String, Long>?
        get() {
            return this.oidMapRaw
        }

    /**
     * 广告SDK是否开启Debug模式。
     *
     * @param enabled 设置广告调试模式
     */
    override fun setDebugEnabled(enabled: Boolean) {
        // apply updates the in-memory preferences before returning, so the isDebugEnabled read
        // inside startLogThread already sees the new value. Turning debug off also stops the
        // consumer and deletes the stored logs.
        debugPrefs.edit().putString(CONFIG_KEY, PrefCipher.encode(enabled.toString())).apply()
        startLogThread()

        if (!enabled) {
            AdGlobals.debugHelper.clearAdLogs()
        }
    }

    /**
     * 是否开启测试日志。
     *
     * @return 测试日志是否开启
     */
    override val isTestDbEnabled: Boolean
        get() {
            // Not gated by isDebugEnabled. It is the flag that controls the toasts in
            // logDebugMessage.
            return debugPrefs.getBoolean(CONFIG_TESTDB_KEY, false)
        }

    /**
     * 是否开启测试日志。
     *
     * @param enabled 设置测试日志是否开启
     */
    override fun setTestDbEnabled(enabled: Boolean) {
        debugPrefs.edit().putBoolean(CONFIG_TESTDB_KEY, enabled).apply()
    }

    /**
     * 系统剪切中是否输出对应广告的日志信息。
     */
    override val isClipboardLogEnabled: Boolean
        get() {
            // True only when debug is on and the clipboard flag has been set; it defaults to
            // false.
            return isDebugEnabled && debugPrefs.getBoolean(CONFIG_SHOW_CLIPBOARD_CONTENT_KEY, false)
        }

    /**
     * 设置系统剪切中是否输出对应广告的日志信息。
     */
    override fun setClipboardLogEnabled(clipboardLogEnabled: Boolean) {
        debugPrefs.edit().putBoolean(CONFIG_SHOW_CLIPBOARD_CONTENT_KEY, clipboardLogEnabled).apply()
    }

    /**
     * 广告Debug开时，是否可见池子相关广告（空间广告）。
     */
    override val isSpaceAdEnabled: Boolean
        get() {
            // Inverted gate: with debug off this is always true, and with debug on it follows the
            // stored flag, which defaults to true.
            return !isDebugEnabled || debugPrefs.getBoolean(CONFIG_SHOW_SPACE_AD_KEY, true)
        }

    /**
     * 广告Debug开时，是否可见池子相关广告（空间广告）。
     */
    override fun setSpaceAdEnabled(isSpaceAdEnabled: Boolean) {
        debugPrefs.edit().putBoolean(CONFIG_SHOW_SPACE_AD_KEY, isSpaceAdEnabled).apply()
    }

    /**
     * 获取广告服务启动模式。
     *
     * @return 广告启动模式
     */
    override fun getStartUpMode(): StartUpMode {
        // Returns AUTO when debug is off, when no mode is stored, or when valueOf throws because
        // the stored name matches no constant.
        if (!isDebugEnabled) {
            return StartUpMode.AUTO
        }

        return try {
            val modeName = debugPrefs.getString(CONFIG_START_UP_MODE_KEY, StartUpMode.AUTO.name)
            StartUpMode.valueOf(modeName)
        } catch (ignored: Exception) {
            StartUpMode.AUTO
        }

    }

    /**
     * 设置广告服务启动模式。
     */
    override fun setStartUpMode(startUpMode: StartUpMode?) {
        // A null mode is stored as AUTO, so getStartUpMode returns AUTO for it as well.
        debugPrefs.edit()
                .putString(CONFIG_START_UP_MODE_KEY, (if (startUpMode == null) StartUpMode.AUTO.name else startUpMode.name)).apply()
    }

    /**
     * 广告服务是否支持Tle。
     */
    override val isTleEnabled: Boolean
        get() {
            return debugPrefs.getBoolean(CONFIG_TLE_KEY, false)
        }

    /**
     * 设置广告服务是否支持Tle。
     */
    override fun setTleEnabled(tleEnabled: Boolean) {
        debugPrefs.edit().putBoolean(CONFIG_TLE_KEY, tleEnabled).apply()
    }

    /**
     * 获取调试域名，广告调试未打开时返回null
     */
    override fun getDebugDomain(): String? {
        // A stored domain is kept while debug is off and returned again once debug is turned back
        // on.
        if (!AdGlobals.debugHelper.isDebugEnabled) {
            return null
        }

        return debugPrefs.getString(DEBUG_KEY, null)
    }

    override fun setDebugDomain(domain: String) {
        debugPrefs.edit().putString(DEBUG_KEY, domain).apply()
    }

    /**
     * 解析对应的AdId。
     *
     * @param oid 解析的ID
     * @return 解析后的ID
     */
    override fun resolveOid(oid: Long): Long {
        // Falls back to oid itself: with debug off, 42 gives 42; with debug on and "OID:42" -> 7,
        // it gives 7. If there is no entry, getLong returns the default 42. A stored value of 0 or
        // below is ignored.
        var resolvedId = oid
        if (this.isDebugEnabled) {
            try {
                val targetId = oidPrefs.getLong("$CONFIG_OID_PREFIXED$oid", oid)
                if (targetId > 0) {
                    resolvedId = targetId
                }
            } catch (ex: Exception) {
                // Reached when getLong throws because the entry under this key was stored as an
                // Int; the entry is read again as an Int and widened.
                resolvedId = oidPrefs.getInt(CONFIG_OID_PREFIXED + oid, oid.toInt()).toLong()
            }

        }
        return resolvedId
    }

    override fun setOid(oid: Long, targetId: Long): Boolean {
        // An oid of 0 or below is rejected with false. A targetId of 0 or below removes the
        // mapping, so resolveOid goes back to returning oid.
        if (oid <= 0) {
            return false
        }

        if (targetId <= 0) {
            oidPrefs.edit().remove("$CONFIG_OID_PREFIXED$oid").apply()
        } else {
            oidPrefs.edit().putLong("$CONFIG_OID_PREFIXED$oid", targetId).apply()
        }

        return true
    }

    override fun removeKey(key: String): Boolean {
        // The key is used as given, so removing a mapping needs the prefixed form, such as
        // "OID:42".
        if (StringUtils.isEmpty(key)) {
            return false
        }

        oidPrefs.edit().remove(key).apply()
        return true
    }

    /**
     * 删除记录的广告日志
     */
    override fun clearAdLogs() {
        // Deletion runs asynchronously; any failure is printed and never reaches the caller.
        AdGlobals.taskManager.submit {
            try {
                AdLogDbManager.deleteAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 记录广告日志
     *
     * @param adId     广告资源位ID
     * @param vid      广告元素ID
     * @param log      广告日志信息
     * @param types    广告日志类型
     * @param adEntity 广告实体
     */
    override fun log(adId: Long, vid: Long, log: String?, types: AdLogType, adEntity: Ad?) {
        // The arguments are reordered: adEntity and types become recordLog's ad and logType
        // parameters.
        recordLog(adId, vid, log, adEntity, types)
    }

    private fun recordLog(adId: Long, adItemId: Long, recordLog: String? = null, ad: Ad?, logType: AdLogType) {
        if (!AdGlobals.debugHelper.isDebugEnabled || StringUtils.isEmpty(recordLog)) {
            return
        }

        LogUtils.e("[adId:" + adId + "," + adItemId + "]", recordLog)
        // The stack is captured here, on the calling thread, because the log thread's own stack
        // would not show who logged the entry.
        val stackElements = this.captureStack()
        logQueue.offer(LogEntry(adId, adItemId, recordLog!!, stackElements, ad, logType))
    }

    /**
     * Skips frames whose class is exactly AdLogBuilder, this class, VMStack or Thread, so the text
     * starts at the outside caller. It then formats each frame as Class.method(line), separated by
     * "\r\t".
     */
    private fun captureStack(): String {
        val sb = StringBuilder()
        val thread = Thread.currentThread()
        val stackTraces = thread.stackTrace
        if (stackTraces != null) {
            val stackTracesList = ArrayList<StackTraceElement>()
            for (ele in stackTraces) {
                if (ele.className == AdLogBuilder::class.java.name
                        || ele.className == DebugConfigImpl::class.java.name
                        || ele.className == "dalvik.system.VMStack"
                        || ele.className == "java.lang.Thread") {
                    continue
                }

                stackTracesList.add(ele)
            }

            for (element in stackTracesList) {
                sb.append(element.className + "." + element.methodName + "(" + element.lineNumber + ")")
                sb.append("\r\t")
            }
        }
        return sb.toString()
    }

    @Synchronized
    private fun startLogThread() {
        if (isDebugEnabled) {
            if (logThread == null) {
                logThread = createLogThread()
                AdGlobals.taskManager.post(logThread!!)
            }
        } else if (logThread != null) {
            logQueue.clear()
            logThread!!.interrupt()
            logThread = null
        }
    }

    /**
     * 查看对应oid的数据。
     */
    override fun openLogGroup(oid: Long) {
        AdLogGroupActivity.start(oid)
    }

    private fun createLogThread(): Thread {
        return Thread(Runnable {
            // The debug flag is re-read on each pass. After debug is turned off, the loop ends
            // once take returns or is interrupted, and an InterruptedException is printed before
            // the flag is checked again.
            while (isDebugEnabled) {
                val logEntry: LogEntry
                try {
                    logEntry = logQueue.take()
                    val entity = AdLogEntity()
                    entity.setSpaceId(logEntry.adId)
                    entity.setAdItemId(logEntry.adItemId)
                    entity.setCreateTime(System.currentTimeMillis())
                    entity.log = logEntry.log
                    entity.setLog(logEntry.log)
                    entity.setType(logEntry.type.name)
                    entity.setStack(logEntry.stackInfo)
                    // Ad JSON is stored only when an ad is present and the entry type is
                    // TYPE_DB_DATA.
                    if (logEntry.ad != null && logEntry.type == AdLogType.TYPE_DB_DATA) {
                        entity.setAdJson(JsonUtils.toJson(logEntry.ad))
                    }

                    AdLogDbManager.insert(entity)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        })
    }

    override fun logDebugMessage(msg: String) {
        // A toast appears only when the test-db flag is set and the message is non-empty, whether
        // or not ad debug is on.
        if (AdGlobals.debugHelper.isTestDbEnabled && !StringUtils.isEmpty(msg)) {
            UiThreadUtils.toast(msg)
        }
    }

    override val isDabIcEnabled: Boolean
        get() {
            // Requires debug to be on as well as the stored flag, which defaults to false.
            return this.isDebugEnabled && debugPrefs.getBoolean(CONFIG_DAB_BY_IC_KEY, false)
        }

    override fun setDabIcEnabled(dabByIcEnabled: Boolean) {
        debugPrefs.edit().putBoolean(CONFIG_DAB_BY_IC_KEY, dabByIcEnabled).apply()
    }
}
