package cn.callalin.android.sdk.priv.logic.common

enum class ReforgeType {
    IGNORE, HANDLED, REMOVE
}
