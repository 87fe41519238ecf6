/*
 * Extends the shared loader so that each load that returns also stores a view handler for the item
 * in ThirdDataPool, keyed by the same AdItem. Subclasses only choose how that handler reacts to a
 * view.
 */
package load.base

import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.third.config.BaseThirdConfig
import cn.callalin.android.sdk.priv.item.third.load.ThirdData
import cn.callalin.android.sdk.priv.item.third.load.ThirdData2
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataLoader
import cn.callalin.android.sdk.priv.item.third.load.ThirdDataPool

abstract class ThirdLoaderBase<T, C : BaseThirdConfig> : ThirdDataLoader<T, C>() {


    @Throws(InterruptedException::class)
    override fun load(adOptions: AdOptions, adItem: AdItem, config: C): ThirdData<T> {
        // The handler is built from the returned data, so the super call must finish first. If it
        // throws, including InterruptedException, nothing is put into the pool.
        val data = super.load(adOptions, adItem, config)
        // register the view handler for this item
        ThirdDataPool.putData(adItem, createViewHandler(data))
        return data
    }

    /**
     * Subclasses decide what bindView and unbindView do with the loaded ad.
     */
    abstract fun createViewHandler(data: ThirdData<T>): ThirdData2

}
