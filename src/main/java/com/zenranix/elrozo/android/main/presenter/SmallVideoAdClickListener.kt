/*
 * Click handler that only forwards the click to the ad item handler's fireClickStatistic.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import cn.callalin.android.sdk.advert.ad.AdItemHandler

internal class SmallVideoAdClickListener(private val adItemHandler: AdItemHandler) : View.OnClickListener {
    override fun onClick(v: View) {
        adItemHandler.fireClickStatistic()
    }
}
