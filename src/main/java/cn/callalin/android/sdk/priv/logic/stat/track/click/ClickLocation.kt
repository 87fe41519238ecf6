package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo
import java.io.Serializable

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ClickLocation(
        var gDownX: Int = 0,
        var gDownY: Int = 0,
        var gUpX: Int = 0,
        var gUpY: Int = 0,
        var lDownX: Int = 0,
        var lDownY: Int = 0,
        var lUpX: Int = 0,
        var lUpY: Int = 0
) : Serializable, Cloneable {
    public override fun clone(): ClickLocation = copy()
}
