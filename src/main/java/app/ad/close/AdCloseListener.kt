/*
 * Callback for an ad being closed, identified either by ad item id or by its handler, with the
 * close type.
 */
package app.ad.close

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.CloseType

interface AdCloseListener {
    fun onCloseByAdItemId(adItemId: Long, closeType: CloseType)
    fun onCloseByHandler(itemHandler: AdItemHandler, closeType: CloseType)
}
