package cn.callalin.android.sdk.priv.logic.stat.track.click

import android.support.annotation.RestrictTo
import android.view.MotionEvent
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ClickLocationRecorder(private val view: View?, private val ad: Ad?, private val adItem: AdItem?,
                            private val adOptions: AdOptions?) {
    val clickLocation = ClickLocation()

    fun onTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                clickLocation.gDownX = ev.rawX.toInt()
                clickLocation.gDownY = ev.rawY.toInt()
                clickLocation.lDownX = ev.x.toInt()
                clickLocation.lDownY = ev.y.toInt()
            }
            MotionEvent.ACTION_UP -> {
                clickLocation.gUpX = ev.rawX.toInt()
                clickLocation.gUpY = ev.rawY.toInt()
                clickLocation.lUpX = ev.x.toInt()
                clickLocation.lUpY = ev.y.toInt()
            }
        }
    }
}
