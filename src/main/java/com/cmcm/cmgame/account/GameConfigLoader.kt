/*
 * Downloads the remote game list and the game category tabs as JSON, saves the raw text to disk
 * and hands the parsed object to GameCache. The two fetch methods only choose an address and pass
 * a task to PracticeCounter.submit. The address is either a shared default one or one keyed by the
 * SDK id. Each task then makes the network call and writes the raw text to a fixed file under the
 * cache directory. Next it parses the text with Gson, marks the result as remote and stores it.
 * Nothing is returned to the caller, so the outcome shows only in GameCache and in the saved
 * files.
 */
package com.cmcm.cmgame.account

import android.text.TextUtils
import android.util.Log
import app.gamelist.ClassifyTabsInfo
import app.gamelist.GameSdkInfo
import cache.GameCache
import com.cmcm.cmgame.util.AppContextProvider
import com.cmcm.cmgame.util.FilePathUtils
import com.cmcm.cmgame.util.FileStorage
import com.cmcm.cmgame.util.NetworkUtils
import com.cmcm.cmgame.util.PracticeCounter
import com.google.gson.Gson

internal object GameConfigLoader {
    /**
     * When requireDefaultList is true, sdkId is ignored. Otherwise sdkId is inserted by string
     * concatenation, so a null id becomes the literal text "null" inside the path.
     */
    fun fetchGameInfo(sdkId: String?, requireDefaultList: Boolean) {
        val url = if (requireDefaultList) "https://superman.vendor.example/gamesdk/default/cmgamesdkinfo.json" else "https://superman.vendor.example/gamesdk/" + sdkId + "/cmgamesdkinfo.json"
        PracticeCounter.submit(GameDataFetchTask(url))
    }

    /**
     * Uses the same default-or-per-id address choice as fetchGameInfo, but targets the classify
     * tabs file.
     */
    fun fetchClassifyTabs(sdkId: String?, requireDefaultList: Boolean) {
        val url = if (requireDefaultList) "https://superman.vendor.example/gamesdk/default/cmgamesdk_classify_tabs.json" 
            else "https://superman.vendor.example/gamesdk/" + sdkId + "/cmgamesdk_classify_tabs.json"
        PracticeCounter.submit(ClassifyTabsFetchTask(url))
    }


    /**
     * 请求 url，得到相应的json数据并缓存
     */
    internal class GameDataFetchTask(private val url: String) : PracticeCounter.Task {
        override fun getTaskName(): String {
            return "getGameData"
        }

        override fun run() {
            val json = NetworkUtils.get(url, null, null, null)
            Log.i("GameData", "got response " + json?.length)
            // If the response is null or empty, the task ends after the log line, with no file
            // written and no cache update.
            if (json != null && !TextUtils.isEmpty(json))  {
                // The cache directory comes from the app storage directory. When getStorageDir
                // returns null, a null path is passed on, and the result depends on how
                // toCachePath handles it.
                val savePath =
                    (FilePathUtils.toCachePath(
                        FileStorage.getStorageDir(AppContextProvider.getContext())?.path
                    )
                            + "cmgamenetinfo.json")
                // The file is written before parsing, so it holds the raw response even when Gson
                // rejects the text.
                FileStorage.writeFile(savePath, json)
                try {
                    // A parse failure is logged and swallowed, and in that case GameCache is not
                    // updated by this task.
                    val info = Gson().fromJson(json, GameSdkInfo::class.java)
                    info.fromRemote = true
                    GameCache.cacheGameList(info)
                } catch (ignore: Exception) {
                    Log.e("GameData","parse net data error", ignore)
                }
            }
        }
    }

    /**
     * Follows the same flow as GameDataFetchTask. Only the saved file name, the parsed type and
     * the GameCache method differ.
     */
    class ClassifyTabsFetchTask(private val url: String) : PracticeCounter.Task {
        override fun getTaskName(): String {
            return "getGameClassifyData"
        }

        override fun run() {
            val json = NetworkUtils.get(url, null, null, null)
            Log.i("GameData", "got response " + json?.length)
            if (json != null && !TextUtils.isEmpty(json)) {
                val savePath =
                    (FilePathUtils.toCachePath(
                        FileStorage.getStorageDir(AppContextProvider.getContext())?.path
                    )
                            + "cmgamenet_classify_tabs.json")
                FileStorage.writeFile(savePath, json)
                try {
                    val tabsInfo = Gson().fromJson(
                        json, ClassifyTabsInfo::class.java
                    )
                    // Marks the tabs as coming from the network before they are cached.
                    tabsInfo.fromRemote = true
                    GameCache.cacheTabs(tabsInfo)
                } catch (ignore: Exception) {
                    Log.e("GameData", "parse net data error", ignore)
                }
            }
        }
    }
}
