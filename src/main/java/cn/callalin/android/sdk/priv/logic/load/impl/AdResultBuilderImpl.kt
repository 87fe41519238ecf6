/*
 * Turns loaded ad data into a BuildModel through a fixed sequence of stages that all work on the
 * same Ad: an ad-level filter, attaching the logic model, item filtering, third-party reforging
 * (skipped for cache builds), image preloading, post-processing and layout. Each stage uses its
 * overridable property if one is set; otherwise it builds a default from the current ad and
 * options. As a singleton object, these properties are shared by every caller, including
 * AdLoadManager when it has no custom builder. buildFromAd rebuilds from an Ad that already holds
 * a logic model.
 */
package cn.callalin.android.sdk.priv.logic.load.impl

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException
import cn.callalin.android.sdk.advert.bean.Ad
import ad.apply.AdItemCacheApplier
import ad.apply.Applicable
import ad.cache.AdCacheInfo
import ad.filter.AdFilterChain
import ad.filter.AdListFilter
import ad.filter.DefaultAdFilterChain
import ad.filter.ParamsAdListFilter
import ad.layout.AdLayoutProvider
import ad.layout.LayoutProvider
import app.ad.params.AdItemFilterParams
import app.ad.params.AdViewParams
import app.ad.params.DataBuildParams
import cn.callalin.android.sdk.priv.data.model.AdLogicModel
import debug.log.AdLogBuilder
import cn.callalin.android.sdk.priv.logic.common.ReforgeType
import cn.callalin.android.sdk.priv.logic.image.AdImagePreloader
import cn.callalin.android.sdk.priv.logic.load.BuildModel
import cn.callalin.android.sdk.priv.logic.load.BuildModelFactory
import cn.callalin.android.sdk.priv.logic.load.ItemReforger

/**
 * 广告加载结果生成器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdResultBuilderImpl : BuildModelFactory {

    /**
     * When one of these hooks is null, create builds a default from the current ad on each call. A
     * non-null hook is reused as it is and is given no ad; adFilter, postProcessor and adTracker
     * take no arguments.
     */
    var adFilter: AdFilterChain? = null
    var postProcessor: Applicable? = null
    var adValidator: AdListFilter? = null  // 过滤广告
    var adTracker: LayoutProvider? = null
    var reforgeChain: ItemReforger? = null

    /**
     * Rebuilds the cache info from the timing fields stored on ad.adLogicModel. attachLogicModel
     * then replaces that model with one built from these params.
     */
    fun buildFromAd(params: AdViewParams, ad: Ad): BuildModel {
        return create(
                DataBuildParams(
                        params.adViewInnerId,
                        params.requestId,
                        params.adOptions,
                        params.modelBuildParams.adViewWidth,
                        params.modelBuildParams.adViewHeight,
                        true),
                AdCacheInfo(
                        ad.adLogicModel.isFromNet,
                        ad,
                        ad.adLogicModel.cacheToTime,
                        ad.adLogicModel.checkToTime,
                        ad.adLogicModel.cacheSecond,
                        ad.adLogicModel.checkSecond
                )
        )
    }

    override fun create(param: DataBuildParams, adLoadResult: AdCacheInfo): BuildModel {
        try {
            // #1 上条过滤
            val adFilter = adFilter ?: DefaultAdFilterChain(adLoadResult.ad)
            // A single match rejects the whole ad before any work is done on its items.
            if (adFilter.matchesAny()) {
                throw AdListNotFoundException("DataBuildLogicImpl:Ad filtered!")
            }

            // #2 加载model
            attachLogicModel(adLoadResult, param)

            // #3 条目过滤
            val adValidator = adValidator ?: ParamsAdListFilter(
                    AdItemFilterParams(
                            adLoadResult.ad,
                            param.adOptions.aspectRatio,
                            param.adOptions.maxAspectRatioDif,
                            param.adOptions.adItemFilter
                    )
            )
            // Runs before reforging, so only items that pass the item filters are reforged.
            adValidator.applyFilters()

            // #5 去重,filter三方条目
            if (!param.cacheBuild) {
                // Skipped when the build comes from an existing Ad; reforgeItems checks the same
                // flag again.
                reforgeItems(param, adLoadResult)
            }

            // #6 预加载图片
            AdImagePreloader(adLoadResult.ad).preloadImages()

            // #7 广告后处理,针对各类广告条目前的一些操作
            val postProcess = postProcessor ?: AdItemCacheApplier(adLoadResult.ad, param.adOptions)
            // Runs after reforging and preloading, on the list as it stands after removals.
            postProcess.apply()

            // #8 处理布局
            val adTracker = adTracker ?: AdLayoutProvider(adLoadResult.ad, param.adOptions)
            // Layout is read last, so the panels reflect the final item list.
            val panels = adTracker.layoutResult

            // The returned model carries the same Ad object that every earlier stage changed.
            return BuildModel(adLoadResult.ad, param.adOptions, panels)
        } catch (e: Exception) {
            // Nothing is added here; exceptions from any stage reach the caller unchanged.
            throw e
        }

    }

    /**
     * 对三方广告条目进行加工
     *
     * @param param        原始参数
     * @param adLoadResult 加载结果
     */
    private fun reforgeItems(param: DataBuildParams, adLoadResult: AdCacheInfo) {
        if (!param.cacheBuild) {
            // Holds the advertIds already decided by a reforger. Once an id is in the set, results
            // for later items with the same id are ignored. For example, if two items both have
            // advertId 7 and both come back REMOVE, only the first is removed.
            val idSet = ArrayList<Int>()
            val forgeChain = reforgeChain ?: AdReforgeChain()
            val iterator = adLoadResult.ad.list.iterator()
            while (iterator.hasNext()) {
                val adItem = iterator.next()
                try {
                    val result = forgeChain.reforge(param, adItem)
                    if (!idSet.contains(adItem.advertId)
                            && result.type != ReforgeType.IGNORE) {
                        if (result.type == ReforgeType.REMOVE) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while the list is being walked.
                            iterator.remove()
                            AdLogBuilder.factory.create().setTag("forge").setLog("remove item from list").flush()
                        }
                        idSet.add(adItem.advertId)
                    }
                } catch (t: Exception) {
                    // A failure on one item is logged, and that item stays in the list; the loop
                    // goes on to the next item.
                    AdLogBuilder.factory.create().setTag("forge").setError(t).flush()
                }

            }

            for (adItem in adLoadResult.ad.list) {
                // Items of type proxy-sdk that no reforger decided are only logged as errors; they
                // stay in the list.
                if ("proxy-sdk" == adItem.type && !idSet.contains(adItem.advertId)) {
                    AdLogBuilder.factory.create()
                                        .setTag("forge")
                                        .error()
                                        .setLog("proxy has no reforge. Ad:" + adLoadResult.ad.id + ",item:"
                                                        + adItem.advertId)
                                        .flush()
                }
            }

            // If reforging removed every item, the build fails, just as it does for an ad with no
            // items.
            if (adLoadResult.ad.list.size <= 0) {
                throw AdListNotFoundException()
            }
        }

    }

    /**
     * 装载对应的信息
     */
    private fun attachLogicModel(adLoadResult: AdCacheInfo, param: DataBuildParams) {
        // The ad id is also used below as the spaceId of every item.
        adLoadResult.ad.adLogicModel = AdLogicModel(
                adLoadResult.ad.id.toLong(),
                param.adViewInnerId,
                param.requestId,
                adLoadResult.isFromNet,
                param.adViewWidth,
                param.adViewHeight,
                false,
                adLoadResult.cacheSecond,
                adLoadResult.checkSecond,
                adLoadResult.cacheTime,
                adLoadResult.checkTime
        )
        //给条目加model
        for (adItem in adLoadResult.ad.list) {
            val logicModel = adItem.adItemLogicModel

            logicModel.spaceId = adLoadResult.ad.id.toLong()
            // Read back from the model just assigned, so every item shares the ad's requestId and
            // adViewInnerId.
            logicModel.requestId = adLoadResult.ad.adLogicModel.requestId
            logicModel.adViewInnerId = adLoadResult.ad.adLogicModel.adViewInnerId
        }
    }

}
