package cn.callalin.android.sdk.priv.logic.stat.track.base

enum class OsTrackType {
    view, click, play, downloadStart, downloadFinish, installFinish, dplLaunch, dplSuccess, dplErrorNoInstall,
    proxyRequestStart, proxyRequestSuccess
}
