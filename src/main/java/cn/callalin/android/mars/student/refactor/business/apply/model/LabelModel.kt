/*
 * A selectable label filter. It shows labelDetail rather than name as its value and sends the
 * label id as a string code. The companion constants are label id values from DEFAULT at -1
 * through PRICE_CLEAR at 7.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

class LabelModel : BaseFilterModel() {

    var label: Int = 0// 标签id

    var name: String? = null// 标签
    var labelDetail: String? = null// 标签描述
    var iconUrl: String? = null// 图片
    var description: String? = null// 描述
    var isDisPlay: Boolean = false// 是否显示

    override val value: String?
        get() = this.labelDetail

    /**
     * Label 2 is sent as "2", matching the string codes the other filter types send.
     */
    override val filterCode: String?
        get() = this.label.toString()

    override val type: Int
        get() = BaseFilterModel.LABEL

    companion object {

        const val DEFAULT = -1
        const val GOOD = 0
        const val BIG = 1
        const val FAST = 2
        const val PICK_UP = 3
        const val HIGH = 4
        const val CONVENIENT = 5
        const val SELF_EXAM_FIELD = 6
        const val PRICE_CLEAR = 7
    }
}
