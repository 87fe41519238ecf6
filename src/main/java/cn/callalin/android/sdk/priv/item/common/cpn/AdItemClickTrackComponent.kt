/*
 * Records where the user touches an ad view, stores an adjusted click position on the ad item, and
 * fires the click statistic when a click arrives.
 */
package cn.callalin.android.sdk.priv.item.common.cpn

import android.support.annotation.RestrictTo
import android.view.MotionEvent
import android.view.View

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocationAdjuster
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocationRecorder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdItemClickTrackComponent(param: DisplayParam) : AdItemComponent(param) {
    private val clickLocationCalculator = ClickLocationRecorder(param.view, param.ad, param.adItem, param.adOptions)

    override fun init() {
        // Setting any click listener makes the view clickable; this one does nothing itself.
        param.view.setOnClickListener(EmptyClickListener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        // Each touch updates the recorder first so the location read next is current; the adjusted
        // value is written on every event, and nothing is stored when adItem or its logic model is
        // null.
        clickLocationCalculator.onTouchEvent(ev)
        //修正最终点击坐标
        val originLocation = clickLocationCalculator.clickLocation
        ClickLocationAdjuster(param.adOptions, param.ad, param.adItem, param.view, originLocation)
            .also { param.adItem?.adItemLogicModel?.clickLocation = it.adjustClickLocation() }
    }

    override fun onClick() {
        adItemHandler?.fireClickStatistic()
    }

    override fun release() {
        super.release()
    }
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
