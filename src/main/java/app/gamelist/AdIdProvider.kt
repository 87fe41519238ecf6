/*
 * Resolves each game ad unit id from server-delivered ad settings, falling back to the ids
 * configured in GameSdk when none is found.
 */
package app.gamelist

import cache.GameCache
import com.cmcm.cmgame.GameSdk

object AdIdProvider {

    /**
     * 从 GameCache 或 GameDataManager 中获取原始配置
     */
    private fun findAdIds(): AdIdConfig? {
        // The cached game list wins, and GameDataManager is asked only when the cache or its
        // adInfo is null.
        return GameCache.getCachedGameList()?.adInfo
            ?: GameDataManager.info?.adInfo
    }

    /**
     * 获取全屏广告ID
     */
    @JvmStatic
    fun getFullVideoId(): String? {
        // A null field in the chosen config goes straight to the SDK value without checking the
        // other source, and an empty string is returned as is.
        return findAdIds()?.fullVideoId ?: GameSdk.getConfig().getAdIds().getFullVideoId()
    }

    /**
     * 获取激励视频广告ID
     */
    @JvmStatic
    fun getRewardVideoId(): String? {
        return findAdIds()?.rewardVideoId ?: GameSdk.getConfig().getAdIds().getRewardVideoId()
    }

    /**
     * 获取 banner 广告ID
     */
    @JvmStatic
    fun getBannerId(): String? {
        return findAdIds()?.bannerId ?: GameSdk.getConfig().getAdIds().getBannerId()
    }

    /**
     * 获取插屏广告ID
     */
    @JvmStatic
    fun getInterId(): String? {
        return findAdIds()?.interId ?: GameSdk.getConfig().getAdIds().getInterId()
    }
}
