/*
 * Gson-mapped configuration: a default game list switch, an app id and host, and a nested group of
 * string ids.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

class GameConfig {

    @SerializedName("defaultGameList")
    var defaultGameList = true

    /**
     * If the JSON lacks tt_info this stays unassigned, and reading it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("tt_info")
    lateinit var ttInfo: TtInfo

    @SerializedName("appid")
    var appId = ""

    @SerializedName("apphost")
    var appHost = ""

    class TtInfo {
        @SerializedName("full_video_id")
        var fullVideoId = ""

        @SerializedName("inter_id")
        var interstitialId : String? = ""

        @SerializedName("inter_end_id")
        var interstitialEndId: String? = null

        @SerializedName("banner_id")
        var bannerId:String?= null

        @SerializedName("reward_video_id")
        var rewardVideoId = ""
    }


}
