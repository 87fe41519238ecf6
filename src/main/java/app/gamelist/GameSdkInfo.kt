/*
 * Gson model of the game list response plus its ad settings. fromRemote has no @SerializedName, so
 * it maps to a key named fromRemote.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

/**
 * 游戏列表对象
 *
 */
data class GameSdkInfo(

    /**
     * 游戏列表
     */
    @SerializedName("game_lists")
    var gameList: List<GameInfo>? = null,

    var fromRemote: Boolean = false,

    @SerializedName("ad_info")
    var adInfo: AdIdConfig? = null

) {

    override fun toString(): String {
        return "CmGameSdkInfo(gameList=$gameList, isFromRemote=$fromRemote, adInfo=$adInfo)"
    }


}
