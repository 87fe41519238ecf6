/*
 * Follows the same flow as the Tencent strategy for Toutiao items. A valid multi-image config
 * triggers a ToutiaoThirdLoader load, and the item is rebuilt with the feed's title and image. An
 * invalid config returns the original item as IGNORE.
 */
package toutiao

import android.support.annotation.RestrictTo

import app.ad.params.DataBuildParams
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.ThirdAdItemBuilder
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.logic.load.ItemReforger
import cn.callalin.android.sdk.priv.logic.load.ReforgedItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoLoadStrategy : ItemReforger {


    @Throws(InterruptedException::class)
    override fun reforge(params: DataBuildParams, adItem: AdItem): ReforgedItem {
        val config = ToutiaoMultiImageConfig(adItem)
        val valid = config.isValid()
        return if (!valid) {
            ReforgedItem(adItem, ReforgeType.IGNORE)
        } else {
            val loader = ToutiaoThirdLoader()
            // Through ThirdLoaderBase, this load also stores a ToutiaoViewHandler for adItem in
            // ThirdDataPool. Any InterruptedException escapes reforge unchanged.
            val data = loader.load(params.adOptions, adItem, config)
            val itemNew = ThirdAdItemBuilder(adItem)
                    .withTitle(data?.data?.title)
                    .withImage(data?.data?.image)
                    .build()
            ReforgedItem(itemNew, ReforgeType.HANDLED)
        }

    }

}
