/*
 * Holds one ThirdData2 with its request, ad item and ad space ids and its creation time, plus a
 * mutable display-reported flag and an optional bound View.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import android.view.View

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal data class WrapData(val thirdData: ThirdData2,
                             val requestId: Long, // 请求id
                             val adItemId: Int, // 广告id
                             val spaceId: Long, // 广告位id
                             var viewReport: Boolean, // 是否上报过显示
                             val createTime: Long, // 创建时间
                             var view: View? = null
)
