/*
 * Process-wide cache for the game list and the category tabs, with every read and write
 * synchronized on the object. A payload is stored only when it is non-empty, and then only if
 * nothing is cached yet or it came from the remote source.
 */
package cache

import app.gamelist.ClassifyTabsInfo
import app.gamelist.GameSdkInfo

object GameCache{
    private var cachedGameList: GameSdkInfo? = null
    private var cachedTabs: ClassifyTabsInfo? = null

    @Synchronized
    fun cacheGameList(gameList: GameSdkInfo?) {
        // A null payload or null list counts as size 0 and is ignored, so an empty response never
        // clears the cache.
        if (gameList?.gameList?.size ?: 0 > 0
                && (cachedGameList == null || gameList?.fromRemote == true)) {
            cachedGameList = gameList
        }
    }

    /**
     * Reads are synchronized, like the writes.
     */
    @Synchronized
    fun getCachedGameList(): GameSdkInfo? {
        return cachedGameList
    }

    @Synchronized
    fun cacheTabs(tabsInfo: ClassifyTabsInfo?) {
        if (tabsInfo?.tabs?.size ?: 0 > 0
                && (cachedTabs == null || tabsInfo?.fromRemote == true)) {
            cachedTabs = tabsInfo
        }
    }

    @Synchronized
    fun getCachedTabs(): ClassifyTabsInfo? {
        return cachedTabs
    }
}
