package cn.callalin.android.sdk.priv.logic.stat.track.base

/**
 * track 时传出的 flag。
 */
internal enum class TrackFlag {
    /**
     * Declared in lower case, so name yields complete, skip and error.
     */
    complete,   // 正常完成
    skip,       // 跳过
    error,      // 错误
}
