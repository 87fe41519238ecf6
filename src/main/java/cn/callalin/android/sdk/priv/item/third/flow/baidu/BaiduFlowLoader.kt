/*
 * Reforges an AdItem with Baidu multi-image content. When the config is valid, it loads the Baidu
 * ad, copies the ad's title and image URL into the item and marks it HANDLED; otherwise the item
 * comes back untouched as IGNORE.
 */
package cn.callalin.android.sdk.priv.item.third.flow.baidu

import android.support.annotation.RestrictTo

import advert.third.BaiduMultiImageConfig
import app.ad.params.DataBuildParams
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.ThirdAdItemBuilder
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.logic.load.ItemReforger
import cn.callalin.android.sdk.priv.logic.load.ReforgedItem

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class BaiduFlowLoader : ItemReforger {

    @Throws(InterruptedException::class)
    override fun reforge(params: DataBuildParams, adItem: AdItem): ReforgedItem {
        var result = ReforgedItem(adItem, ReforgeType.IGNORE)

        // 满足三方配置条件
        val config = BaiduMultiImageConfig(adItem)
        if (config.isValid()) {
            // load returns the data directly, and that result feeds ThirdAdItemBuilder, which
            // changes this same adItem in place.
            val data = BaiduFlowAdLoader().load(params.adOptions, adItem, config)

            // 处理数据
            val processedItem = ThirdAdItemBuilder(adItem)
                    .withTitle(data.data.title)
                    .withImage(data.data.imageUrl)
                    .build()

            result = ReforgedItem(processedItem, ReforgeType.HANDLED)
        }

        return result
    }

}
