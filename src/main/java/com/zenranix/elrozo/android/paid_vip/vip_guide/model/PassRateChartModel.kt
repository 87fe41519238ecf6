/*
 * Row for the undone-questions chart, reported as PASS_RATE_UNDONE_CHART. chatList starts as an
 * empty list but may be set to null.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import com.zenranix.elrozo.android.record_rank.model.Entity

class PassRateChartModel(var chatList: List<Entity>? = ArrayList()
) : PassRateBaseModel {

    override fun getPassRateType(): PassRateType {
        return PassRateType.PASS_RATE_UNDONE_CHART
    }
}
