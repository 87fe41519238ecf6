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

    override fun getValue(): String? {
        return name
    }

    override fun getFilterCode(): String? {
        // An unset code still yields "0" here, never null, because code is a non-null Int.
        return code.toString()
    }

    override fun getType(): Int {
        return 4
    }

}
