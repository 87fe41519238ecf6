/*
 * Describes one game category parsed by Gson, with value equality and hashing over all six
 * properties.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these defaults.
 */
class CategoryInfo(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("go_to") val goTo: String = "",
    @SerializedName("back_to") val backTo: String = "",
    @SerializedName("max_show_number") var maxShowNumber: Int? = null,
    @SerializedName("game_names") val gameNames: List<String>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryInfo) return false

        if (name != other.name) return false
        if (id != other.id) return false
        if (goTo != other.goTo) return false
        if (backTo != other.backTo) return false
        if (maxShowNumber != other.maxShowNumber) return false

        // List equality compares elements in order, so the same names in a different order make
        // two categories unequal.
        return gameNames == other.gameNames

    }

    /**
     * Hashes the same fields as equals with the 31 multiplier, counting nulls as 0. Changing
     * maxShowNumber on an instance held in a hash set or used as a map key changes this value.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + goTo.hashCode()
        result = 31 * result + backTo.hashCode()
        result = 31 * result + (maxShowNumber?.hashCode() ?: 0)
        result = 31 * result + (gameNames?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CmGameCategoryInfo(name=$name, id=$id, goTo=$goTo, backTo=$backTo, maxShowNumber=$maxShowNumber, gameNames=$gameNames)"
    }
}
