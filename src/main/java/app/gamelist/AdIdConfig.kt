/*
 * Carries the four game ad unit ids that Gson reads from their snake_case JSON keys.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON leaves its id null.
 */
class AdIdConfig {

    /**
     * 游戏激励视频广告id
     */
    @SerializedName("reward_video_id")
     val rewardVideoId: String? = null

    /**
     * 游戏全屏视频广告id
     */
    @SerializedName("full_video_id")
     val fullVideoId: String? = null

    /**
     * 游戏Banner广告id
     */
    @SerializedName("banner_id")
     val bannerId: String? = null


    /**
     * 游戏插屏广告id
     */
    @SerializedName("inter_id")
    val interId: String? = null
}
