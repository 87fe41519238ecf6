package cn.callalin.android.sdk.priv.item.common

enum class ItemType {
    TYPE_A, TYPE_S, TYPE_T
}
