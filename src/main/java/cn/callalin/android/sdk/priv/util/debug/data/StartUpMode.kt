package cn.callalin.android.sdk.priv.util.debug.data

enum class StartUpMode {
    AUTO, LARGE, SMALL, VIDEO_LARGE, VIDEO_SMALL
}
