package cn.callalin.android.sdk.priv.util.debug

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode

/**
 * 广告SDK-配置中心。形式：API+状态存储。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface DebugConfig {
    /**
     * 广告调试是否打开
     */
    val isDebugEnabled: Boolean

    /**
     * 设置广告调试是否打开
     */
    fun setDebugEnabled(enabled: Boolean)

    /**
     * 系统剪切中是否输出对应广告的日志信息。
     */
    val isClipboardLogEnabled: Boolean

    /**
     * 设置系统剪切中是否输出对应广告的日志信息。
     */
    fun setClipboardLogEnabled(clipboardLogEnabled: Boolean)

    /**
     * 广告Debug开时，是否可见池子相关广告（空间广告）。
     */
    val isSpaceAdEnabled: Boolean

    /**
     * 设置广告Debug开时，是否可见池子相关广告（空间广告）。
     */
    fun setSpaceAdEnabled(isSpaceAdEnabled: Boolean)

    /**
     * OID映射表。
     */
    val oidMap: Map<String, Long>?

    /**
     * 是否开启广告调试日志
     */
    val isTestDbEnabled: Boolean

    /**
     * 设置广告调试日志
     */
    fun setTestDbEnabled(enabled: Boolean)

    /**
     * 设置广告启动模式
     */
    fun setStartUpMode(startUpMode: StartUpMode?)

    /**
     * 获取广告启动模式
     */
    fun getStartUpMode(): StartUpMode

    /**
     * 重置SDK内部缓存。
     */
    fun resetCaches()

    /**
     * 是否开启SDK的TLE模式
     *
     * @return TLE模式是否开启
     */
    val isTleEnabled: Boolean

    /**
     * 设置SDK的TLE模式
     *
     * @param tleEnabled TLE模式是否开启
     */
    fun setTleEnabled(tleEnabled: Boolean)

    /**
     * 记录广告日志
     *
     * @param adId     广告资源位ID
     * @param vid      广告元素ID
     * @param log      广告日志
     * @param logType  广告日志类型
     * @param adEntity 广告实体
     */
    fun log(adId: Long, vid: Long, log: String? = null, logType: AdLogType, adEntity: Ad? = null)

    /**
     * 记录调试日志（浮层方式，非logcat方式）
     *
     * 调试日志需要测试环境打开且日志非空时才会输出。
     *
     * @param msg 调试日志
     */
    fun logDebugMessage(msg: String)

    /**
     * 清除广告日志
     */
    fun clearAdLogs()

    /**
     * 获取广告服务域名
     *
     * @return {String}
     */
    fun getDebugDomain(): String?

    /**
     * 设置广告服务域名
     */
    fun setDebugDomain(domain: String)

    /**
     * 开启对应的ID日志组
     *
     * @param oid 群组ID
     */
    fun openLogGroup(oid: Long)

    /**
     * 是否开启DabIc（仅在广告调试打开时生效）
     */
    val isDabIcEnabled: Boolean

    /**
     * 设置是否开启DabIc
     */
    fun setDabIcEnabled(dabByIcEnabled: Boolean)

    /**
     * 设置ID映射
     *
     * @param oid      原始ID
     * @param targetId 映射ID
     * @return 设置是否成功
     */
    fun setOid(oid: Long, targetId: Long): Boolean

    /**
     * 解析ID映射
     *
     * @param oid 原始ID
     * @return 解析后的ID
     */
    fun resolveOid(oid: Long): Long

    /**
     * 删除某个Key
     *
     * @param key 对应的Key
     * @return 删除是否成功
     */
    fun removeKey(key: String): Boolean

    /**
     * 是否在Debug模式
     *
     * @return Debug是否打开
     */
    val isDebug: Boolean

    fun isDebugMode(): Boolean = isDebug

    fun isDeveloperMode(): Boolean = isDebugEnabled

    fun isCountDownEnabled(): Boolean = true

    /**
     * 调试时弹窗广告可以返回键取消
     */
    fun isDialogCancelable(): Boolean = isDebugEnabled

    fun getIdMapping(): Map<String, Long>? = oidMap

    fun log(msg: String) = logDebugMessage(msg)

    fun logDebug(msg: String) = logDebugMessage(msg)

    fun logMessage(msg: String) = logDebugMessage(msg)

    fun showToast(msg: String) = android.widget.Toast.makeText(cn.callalin.android.sdk.priv.data.AdGlobals.context, msg, android.widget.Toast.LENGTH_SHORT).show()
}
