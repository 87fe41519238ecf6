package cn.callalin.android.sdk.priv.util.debug.data

enum class AdLogType {
    DEBUG, INFO, WARN, ERROR, TYPE_DB_DATA
}
