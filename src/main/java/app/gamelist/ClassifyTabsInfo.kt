/*
 * Holds the parsed tab list and a fromRemote flag that GameCache checks before letting tabs
 * replace its cached copy.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

data class ClassifyTabsInfo(
        var fromRemote: Boolean = false,
        @SerializedName("tabs")
        var tabs: List<ClassifyTabInfo>? = null
){
    override fun toString(): String {
        return "CmGameClassifyTabsInfo(" +
                "isFromRemote=$fromRemote" +
                ", tabs=$tabs" +
                ")"
    }
}
