/*
 * Stateless click listener, shared as one object by every view it is set on, that records an event
 * through ElrozoUtils.onEvent and then navigates to a fixed URL with UrlRouter.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.view.View
import com.zenranix.elrozo.android.utils.ElrozoUtils
import navigation.UrlRouter

internal object OrderPracticeClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        ElrozoUtils.onEvent("考试分析详情页-去做题")
        UrlRouter.navigate("http://elrozo.nav.callalin.cn/main/orderPrac")
    }
}
