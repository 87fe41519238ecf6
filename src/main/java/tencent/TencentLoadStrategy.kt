/*
 * Turns an AdItem into a Tencent-backed item. If the multi-image config built from the item is
 * valid, it runs a Tencent load and rebuilds the item with the loaded title and image. Otherwise
 * the original item passes through marked IGNORE.
 */
package tencent

import android.support.annotation.RestrictTo

import app.ad.params.DataBuildParams
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.ThirdAdItemBuilder
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.logic.load.ItemReforger
import cn.callalin.android.sdk.priv.logic.load.ReforgedItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
class TencentLoadStrategy : ItemReforger {


    @Throws(InterruptedException::class)
    override fun reforge(params: DataBuildParams, adItem: AdItem): ReforgedItem {
        // This default, the unchanged item with IGNORE, is returned whenever the config is
        // invalid.
        var result = ReforgedItem(adItem, ReforgeType.IGNORE)
        val config = TencentMultiImageConfig(adItem)
        val valid = config.isValid()
        if (valid) {
            val loader = TencentThirdLoader()
            // An InterruptedException here propagates out of reforge. If the loaded ad is null,
            // the safe calls give a rebuilt item with a null title and image.
            val data = loader.load(params.adOptions, adItem, config)
            val itemNew = ThirdAdItemBuilder(adItem)
                    .withTitle(data?.data?.title)
                    .withImage(data?.data?.imageUrl)
                    .build()
            result = ReforgedItem(itemNew, ReforgeType.HANDLED)
        }
        return result

    }

}
