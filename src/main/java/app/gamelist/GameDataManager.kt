/*
 * Loads game SDK configuration from JSON text and parses it with Gson. Tab classification comes
 * only from a bundled asset. Game info first tries a file in the app's file directory and falls
 * back to the bundled asset when that file is empty, missing or fails to parse. Nothing is cached,
 * so each access reads and parses again, and any failure is logged and yields null rather than
 * throwing.
 */
package app.gamelist

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.util.AppContextProvider
import com.cmcm.cmgame.util.AssetReader
import com.cmcm.cmgame.util.FilePathUtils
import com.cmcm.cmgame.util.FileStorage
import com.google.gson.Gson

object GameDataManager {
    /**
     * Asset name used only by the fallback path in assetInfo.
     */
    private var infoFileName = "cmgamesdkinfo.json"

    /**
     * Returns null both when the asset text is empty and when Gson throws, so callers cannot tell
     * a missing asset from a malformed one.
     */
    fun getClassifyInfo(): ClassifyTabsInfo? {
        val fileDir = AssetReader.readText(AppContextProvider.getAppContext(), "cmgamesdk_classify_tabs.json")
        var info: ClassifyTabsInfo? = null
        if (TextUtils.isEmpty(fileDir)) {
            Log.d("GameData", "assets data not found")
        } else {
            try {
                info = Gson().fromJson(fileDir, ClassifyTabsInfo::class.java)
                Log.d("GameData", "assets data $info")
            } catch (e: Exception) {
                Log.e("GameData", "parse  assets CmGameClassifyInfo data error", e)
            }

        }
        return info
    }

    private val assetInfo: GameSdkInfo?
        get() {
            // The downloaded copy wins whenever it parses; the asset is read only when
            // externalInfo comes back null.
            var info = externalInfo
            if (info == null) {
                val fileDir = AssetReader.readText(AppContextProvider.getAppContext(), infoFileName)
                info = null
                if (TextUtils.isEmpty(fileDir)) {
                    Log.d("GameData", "assets data not found")
                } else {
                    try {
                        info = Gson().fromJson(fileDir, GameSdkInfo::class.java)
                        Log.d("GameData", "assets data $info")
                    } catch (e: Exception) {
                        Log.e("GameData", "parse assets data error", e)
                    }

                }
            }
            return info
        }

    private val externalInfo: GameSdkInfo?
        get() {
            var info: GameSdkInfo? = null
            // Shadows the object's infoFileName, so the external lookup always uses its own file
            // name.
            val infoFileName = (FilePathUtils.withSeparator(FileStorage.getFileDir(AppContextProvider.getAppContext())?.path)
                    + "cmgamenetinfo.json")
            val fileDir = FileStorage.readFile(infoFileName)
            if (TextUtils.isEmpty(fileDir)) {
                Log.d("GameData", "external data empty")
            } else {
                try {
                    // A parse failure leaves info null, which makes assetInfo fall back to the
                    // bundled asset.
                    info = Gson().fromJson(fileDir, GameSdkInfo::class.java)
                } catch (e: Exception) {
                    Log.e("GameData", "parse external data error", e)
                }
            }
            return info
        }

    /**
     * Public entry point; every read repeats the external-then-asset lookup.
     */
    val info: GameSdkInfo?
        get() = assetInfo
}
