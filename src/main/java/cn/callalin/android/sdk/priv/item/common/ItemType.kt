package cn.callalin.android.sdk.priv.item.common

/**
 * value 为计入展示所需的可见高度比例
 */
enum class ItemType(val value: Float) {
    TYPE_A(0f), TYPE_S(0.5f), TYPE_T(1f)
}
