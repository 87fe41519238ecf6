/*
 * Gson model of one classify tab: its categories, whether to sort by last played, and its name and
 * id, with defaults used for absent keys.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

data class ClassifyTabInfo(
    @SerializedName("categories")
    var categories: List<CategoryInfo>? = null,
    @SerializedName("sort_last_play")
    val sortLastPlay: Boolean = false,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = ""
){
    override fun toString(): String {
        return "CmGameClassifyTabInfo(categories=$categories, sortLastPlay=$sortLastPlay, name=$name, id=$id)"
    }
}
