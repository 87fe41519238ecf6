/*
 * Click handler that only forwards the click to its AdItemHandler so that the ad records a click
 * statistic.
 */
package app.practice.exit

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler

internal class AdItemClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener {

    override fun onClick(v: View) {
        adItemHandler.fireClickStatistic()
    }

}
