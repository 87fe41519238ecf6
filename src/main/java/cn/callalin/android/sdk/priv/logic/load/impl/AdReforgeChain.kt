/*
 * Passes one ad item through a fixed, ordered list of third-party reforgers and returns the first
 * result typed HANDLED. A reforger that throws ends the chain and marks the item REMOVE. When no
 * reforger handles the item, IGNORE is returned so the caller leaves it alone.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.AdItem
import app.ad.params.DataBuildParams
import debug.log.AdLogBuilder
import cn.callalin.android.sdk.priv.item.third.flow.baidu.BaiduFlowLoader
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.logic.load.ItemReforger
import cn.callalin.android.sdk.priv.logic.load.ReforgedItem
import tencent.TencentLoadStrategy
import toutiao.ToutiaoLoadStrategy

/**
 * 对广告条目列表进行再加工
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdReforgeChain : ItemReforger {

    /**
     * Order matters: the first class that returns HANDLED wins. Each class must have a no-argument
     * constructor because newInstance is used.
     */
    private val list: List<Class<out ItemReforger>>

    init {
        this.list = listOf(
                BaiduFlowLoader::class.java,
                TencentLoadStrategy::class.java,
                ToutiaoLoadStrategy::class.java
        )
    }

    override fun reforge(params: DataBuildParams, adItem: AdItem): ReforgedItem {
        for (clazz in list) {
            var result: ReforgedItem
            try {
                // A new reforger instance is created for each class on every item, so no state
                // carries over between calls.
                result = clazz.newInstance().reforge(params, adItem)
                if (result.type != ReforgeType.HANDLED) {
                    // Any result other than HANDLED is dropped and the next class is tried.
                    continue
                }
            } catch (e: Exception) {
                // A failure in either newInstance or reforge stops the loop here; later reforgers
                // are not tried for this item.
                AdLogBuilder.factory.create()
                                   .setTag("forgeImpl")
                                   .setLog("handed but fail,try to remove")
                                   .setError(e)
                                   .flush()
                // 已经被处理过了，但处理失败，为了保险起见，先移除
                result = ReforgedItem(adItem, ReforgeType.REMOVE)
            }

            // Reached only with a HANDLED result or the REMOVE produced by the catch.
            return result
        }
        // Every reforger declined, so the item is left as it was.
        return ReforgedItem(adItem, ReforgeType.IGNORE)
    }
}
