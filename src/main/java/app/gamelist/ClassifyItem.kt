/*
 * Gson-mapped list entry whose type field marks it as a title row or a game row; keys missing from
 * the JSON leave the empty defaults.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

class ClassifyItem{

    companion object {

        /**
         * 数据类型
         */
        const val TYPE_TITLE = 1
        const val TYPE_GAME = 2

        /**
         * 默认类型
         */
        const val NORMAL_CATEGORY = "normal"
    }

    /**
     * Defaults to 0, which matches neither TYPE_TITLE nor TYPE_GAME.
     */
    @SerializedName("type")
    var type = 0

    @SerializedName("uuid")
    var uuid = ""

    @SerializedName("categoryId")
    var categoryId = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("gameInfo")
    var gameInfo: GameInfo? = null

    @SerializedName("goTo")
    var goTo = ""

    @SerializedName("backTo")
    var backTo = ""

    @SerializedName("isLastPlayed")
    var isLastPlayed = false
}
