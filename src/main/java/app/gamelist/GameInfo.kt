package app.gamelist

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * 游戏信息
 */
data class GameInfo(
    @SerializedName(value = "game_id") var gameId: String? = "",
    @SerializedName(value = "game_id_server") var gameIdServer: Int = 0,
    @SerializedName(value = "isBQGame") var isBQGame: Boolean = false,
    @SerializedName(value = "game_name") var name: String? = "",
    @SerializedName(value = "game_icon_url") var iconUrl: String? = "",

    //是否是最近玩过的游戏
    var isLastPlayed: Boolean = false,
    var isNew: Boolean = false,
    var isRecommend: Boolean = false,
    @SerializedName(value = "type") var type: Int = 1,
    @SerializedName(value = "cat_cfg") var catCfg: JsonObject? = null,
    /**
     * H5游戏相关信息
     */
    @SerializedName(value = "h5Game") var h5Game: H5Game? = null,
    /**
     * H5游戏广告相关配置
     */
    @SerializedName(value = "h5GameADConfig") var h5GameADConfig: H5GameADConfig = H5GameADConfig(),
    @SerializedName(value = "game_type") var gameType: String? = "",
    @SerializedName(value = "haveSetState") var haveSetState: Boolean? = false
)
