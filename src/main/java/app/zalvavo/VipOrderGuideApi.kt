/*
 * Looks up unpaid-order guide data for an order number through CacheApi's httpGet, using the host
 * and sign key overridden here.
 */
package app.zalvavo

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.VipOrderGuideModel

class VipOrderGuideApi : CacheApi() {
    override fun getApiHost(): String {
        return "http://vip-api.example"
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    fun fetchUnpaidOrder(orderId: String?): VipOrderGuideModel? {
        // A null or empty id returns before any request, which also keeps the !! below from
        // throwing.
        if (StringUtils.isEmpty(orderId)) {
            return null
        }
        val url = "/api/open/vip/not-pay.htm?orderNumber=" + orderId!!
        try {
            val response = httpGet(url)
            // A null or unsuccessful response gives null, just as an exception or an empty id
            // does, so callers cannot tell these cases apart.
            if (response != null && response.isSuccess) {
                return response.getData(VipOrderGuideModel::class.java)
            }
        } catch (e: Exception) {
            LogUtils.info("VipOrderGuideApi", "/api/open/vip/not-pay.htm get error")
        }

        return null
    }
}
