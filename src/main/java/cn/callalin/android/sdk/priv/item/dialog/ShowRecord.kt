package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo

/**
 * 一条弹窗广告的展示记录
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ShowRecord(val advertId: Long, val showTime: Long)
