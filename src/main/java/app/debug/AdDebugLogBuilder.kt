/*
 * Builds the row models shown by an ad-log debug screen, turning stored log data into flat lists
 * of AdLogBaseModel entries. buildGroups pages through group ids from AdLogDbManager. buildDetails
 * pages through one ad space's logs and adds per-type counts on the first page. buildAdInfo
 * decodes one stored log's ad JSON into text, fold and image rows, and buildIdMappings lists the
 * id mapping held by AdGlobals.debugHelper. No state is kept between calls, and a page number of
 * zero or below is treated as page 1.
 */
package app.debug

import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.db.AdLogDbManager
import cn.callalin.android.sdk.priv.util.debug.model.AdFoldDataModel
import cn.callalin.android.sdk.priv.util.debug.model.AdIdMappingModel
import cn.callalin.android.sdk.priv.util.debug.model.AdImageDataModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogBaseModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogDetailCountModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogDetailModel
import cn.callalin.android.sdk.priv.util.debug.model.AdLogGroupModel
import cn.callalin.android.sdk.priv.util.debug.model.AdTextDataModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import ad.util.JsonUtils
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdDebugLogBuilder {

    /**
     * Returns one AdLogGroupModel per group id on the requested page. The id equal to currentId is
     * flagged true and placed first, and the rest keep query order; for example ids [5,7,9] with
     * currentId 7 give [7(true),5,9].
     */
    fun buildGroups(pageModel: PageModel, currentId: Long): List<AdLogBaseModel> {
        val page = if (pageModel.page > 0) pageModel.page else 1
        val ids = AdLogDbManager.queryGroupIds(page, pageModel.pageSize)
        if (CollectionUtils.isEmpty(ids)) {
            return emptyList()
        }
        // Holds the matching group aside so it can be inserted after the loop instead of where it
        // falls in the page.
        var currentIds: AdLogGroupModel? = null
        val list = ArrayList<AdLogBaseModel>()
        for (id in ids) {
            // Narrowed to Int for the model, then widened back to Long to compare with currentId.
            val sid = id.toInt()
            if (sid.toLong() == currentId) {
                currentIds = AdLogGroupModel(sid, true)
            } else {
                list.add(AdLogGroupModel(sid, false))
            }
        }
        // the current group is moved to the top
        if (currentIds != null) {
            // If currentId is not among this page's ids, nothing is flagged and the order is
            // unchanged.
            list.add(0, currentIds)
        }
        return list
    }

    /**
     * Returns detail rows for one ad space filtered by the given types. An empty page returns an
     * empty list, so page 1 shows no count header when there are no logs.
     */
    fun buildDetails(adSpaceId: Int, type: List<AdLogType>, pageModel: PageModel): List<AdLogBaseModel> {
        val page = if (pageModel.page > 0) pageModel.page else 1
        val logs = AdLogDbManager.queryLogs(adSpaceId, type, page, pageModel.pageSize)
        if (CollectionUtils.isEmpty(logs)) {
            return emptyList()
        }
        val list = ArrayList<AdLogBaseModel>()
        // 首页时加入顶部数据
        if (page == 1) {
            // LinkedHashMap keeps AdLogType declaration order for the header. Each count covers
            // the whole ad space per type, is not limited by the type filter, and leaves out
            // TYPE_DB_DATA.
            val lemmas = LinkedHashMap<AdLogType, Int>()
            for (lemma in AdLogType.values()) {
                if (lemma != AdLogType.TYPE_DB_DATA) {
                    lemmas[lemma] = AdLogDbManager.countLogs(adSpaceId, lemma).toInt()
                }
            }
            list.add(AdLogDetailCountModel(lemmas))
        }
        if (logs == null) {
            return emptyList()
        }
        for (log in logs) {
            list.add(AdLogDetailModel(log, adSpaceId))
        }
        return list
    }

    /**
     * Expands one stored log's ad JSON into display rows. A missing log, a parse exception or a
     * null parse result each return an empty list, and an exception is written to the ad log
     * first.
     */
    fun buildAdInfo(id: Int): List<AdLogBaseModel> {
        val message = AdLogDbManager.findLog(id)
        val ad: Ad?
        if (message == null) {
            return emptyList()
        }
        ad = try {
            JsonUtils.fromJson(message.getAdJson(), Ad::class.java)
        } catch (e: Exception) {
            AdLogBuilder().setAdSpaceId(id).setError(e).flush()
            null
        }

        if (ad == null) {
            return emptyList()
        }

        val data = ArrayList<AdLogBaseModel>()

        data.add(AdTextDataModel("SID:" + ad.id))
        data.add(AdTextDataModel("closeable:" + ad.closeable))
        if (StringUtils.isNotEmpty(ad.extra)) {
            data.add(AdTextDataModel("extra:" + ad.extra))
        }
        // An ad with no items stops after its header rows, with a single "no data" row.
        if (CollectionUtils.isEmpty(ad.list)) {
            data.add(AdTextDataModel("no data"))
            return data
        }

        // Foldable row holding the whole ad serialized back to JSON.
        data.add(AdFoldDataModel("TotalJson", JsonUtils.toJson(ad)))

        // Each item gets a 1-based separator (index 0 shows "no:1"), its own foldable JSON, then
        // one row per field. Optional rows (er above zero, non-null times, redDot and condition,
        // non-empty extra) are skipped when absent.
        for ((index, item) in ad.list.withIndex()) {
            data.add(AdTextDataModel("--------------no:" + (index + 1) + "----------------"))
            data.add(AdFoldDataModel("CurrentJson", JsonUtils.toJson(item)))
            data.add(AdTextDataModel("ID：" + item.advertId))
            data.add(AdTextDataModel("RES_ID：" + item.resourceId))

            val itemAllImages = item.itemAllImages
            // One image row per image, or a single placeholder row when there are none.
            if (CollectionUtils.isNotEmpty(itemAllImages)) {
                for (model in itemAllImages) {
                    data.add(AdImageDataModel(model.image))
                }
            } else {
                data.add(AdTextDataModel("no image"))
            }

            if (item.er > 0) {
                data.add(AdTextDataModel("er：" + item.er))
            }
            data.add(AdTextDataModel("typeRe:" + item.type))
            data.add(AdTextDataModel("title:" + item.content.title))
            data.add(AdTextDataModel("label:" + item.content.label))
            data.add(AdTextDataModel("description:" + item.content.subtitle))
            if (item.startTimeInfo != null) {
                data.add(AdTextDataModel("stInfo:" + item.startTimeInfo))
            }
            if (item.expiredTimeInfo != null) {
                data.add(AdTextDataModel("etInfo:" + item.expiredTimeInfo))
            }
            data.add(AdTextDataModel("showDuration:" + formatTime(item.showDuration.toLong())))
            data.add(AdTextDataModel("adCreateTime:" + item.adCreateTime))
            data.add(AdTextDataModel("adShowTime:" + item.adShowTime))
            data.add(AdTextDataModel("displayOrder:" + item.displayOrder))
            data.add(AdTextDataModel("uniqKey:" + item.uniqKey))
            data.add(AdTextDataModel("clickUrl:" + item.clickUrl))
            if (StringUtils.isNotEmpty(item.extra)) {
                data.add(AdTextDataModel("extra:" + item.extra))
            }
            if (item.redDot != null) {
                data.add(AdTextDataModel("redDot:" + JsonUtils.toJson(item.redDot)))
            }
            data.add(AdTextDataModel("os:" + JsonUtils.toJson(item.outsideStatistics)))
            if (item.condition != null) {
                data.add(AdTextDataModel("condition:" + JsonUtils.toJson(item.condition)))
            }
            data.add(AdTextDataModel("content:" + JsonUtils.toJson(item.content)))
        }

        return data
    }

    /**
     * Gives a second count with a seconds suffix up to 60 and whole minutes above, truncating: 60
     * gives "60秒", and 150 gives "2分", dropping the remaining 30 seconds.
     */
    private fun formatTime(second: Long): String {
        return if (second <= 60) "${second}秒" else "${second / 60}分"
    }

    /**
     * Returns null rather than an empty list when the mapping is empty, so callers must handle
     * null. Otherwise there is one AdIdMappingModel per entry, in the map's iteration order.
     */
    fun buildIdMappings(): List<AdLogBaseModel>? {
        val map = AdGlobals.debugHelper.getIdMapping()
        if (CollectionUtils.isEmptyMap(map)) {
            return null
        }
        val list = ArrayList<AdLogBaseModel>()

        for ((key, value) in map!!) {
            list.add(AdIdMappingModel(key, value))
        }

        return list
    }
}
