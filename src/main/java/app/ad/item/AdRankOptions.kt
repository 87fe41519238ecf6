package app.ad.item

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import java.io.Serializable

/**
 * 宫格广告的配置：各格的预设、转换器和最终展示的数据
 */
class AdRankOptions : AdUiConfig, Serializable {
    var itemModels: List<AdItemModel>? = null
    var itemConverter: AdRankFilter? = null
    var dataList: MutableList<AdItemModel>? = null
    var styleRes: Int = 0

    fun setItems(items: List<AdItemModel>?) {
        itemModels = items
    }

    fun setFilter(filter: AdRankFilter?) {
        itemConverter = filter
    }

    interface AdRankFilter {
        fun filter(itemModels: MutableList<AdItemModel>?, adItemHandlers: MutableList<AdItemHandler>?): MutableList<AdItemModel>?
    }
}
