package app.gamelist

import com.google.gson.annotations.SerializedName

/**
 * H5游戏相关信息
 */
data class H5Game(
    @SerializedName(value = "h5_game_url") var h5_game_url: String? = "",
    @SerializedName(value = "h5_game_ver") var h5_game_ver: String= "",
    @SerializedName(value = "pkg_root_url") var pkg_root_url: String? = "",
    @SerializedName(value = "pkg_ver") var pkg_ver: String? = "",
    @SerializedName(value = "game_channel_id") var game_channel_id: String? = "",
    @SerializedName(value = "back_position") var back_position: Int = 1,
    @SerializedName(value = "rewardvideoid") var rewardvideoid: String? = ""
)
