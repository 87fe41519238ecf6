/*
 * Exposes a preferential activity as a filter option, showing its name and filtering by its
 * numeric code as text.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

class PreferentialActivityModel : BaseFilterModel() {

    companion object {
        const val DEFAULT = -1
    }

    /**
     * 活动名称
     */
    var name: String? = null
    /**
     * 活动icon
     */
    var icon: String? = null
    var code: Int = 0

    override val value: String?
        get() = name

    override val filterCode: String?
        get() = code.toString()

    override val type: Int
        get() = 4

}
