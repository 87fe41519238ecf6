/*
 * Forwards each click on an ad view to its handler's click statistic.
 */
package com.zenranix.elrozo.android.ui.ad

import android.view.View
import cn.callalin.android.sdk.advert.ad.AdItemHandler

internal class AdClickListener(private val handler: AdItemHandler) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler.fireClickStatistic()
    }
}
