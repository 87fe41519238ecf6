/*
 * Holds one ad space's settings and its AdItem list, together with a logic model that carries
 * tracking data such as the request id. The init block copies the space id into the logic model
 * and into each item's spaceId at construction. clone makes an independent copy of the logic model
 * and of every item. The extra and style strings are JSON and are parsed on each access.
 */
package cn.callalin.android.sdk.advert.bean

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.data.model.AdLogicModel

import ad.util.JsonUtils

import java.io.Serializable

import org.json.JSONObject

/**
 *广告感官类
 * @see AdItem
 */
@Suppress("unused")
data class Ad @RestrictTo(RestrictTo.Scope.LIBRARY) constructor(var id: Int = 0,
                                                                var style: String? = null,
                                                                var closeable: Boolean = false,
                                                                var showLogType: Int = 0,
                                                                var extra: String? = null,
                                                                var list: MutableList<AdItem> = mutableListOf<AdItem>(),
                                                                @RestrictTo(RestrictTo.Scope.LIBRARY)
                                                                var adLogicModel: AdLogicModel = AdLogicModel(id.toLong()),
) : Serializable, Cloneable {

    /**
     * This runs only when an instance is constructed, so reassigning id or list afterwards does
     * not update the logic-model ids.
     */
    init {
        adLogicModel.adId = id.toLong()
        list.forEach {
            it.adItemLogicModel.spaceId = id.toLong()
        }
    }

    fun isCloseable(): Boolean {
        return closeable
    }

    public override fun clone(): Ad {
        // copy() shares the list and the logic model with this instance, so both are replaced
        // below.
        val adInstance = this.copy()
        adInstance.adLogicModel = adLogicModel.clone()
        adInstance.list = mutableListOf()
        list.forEach {
            adInstance.list.add(it.clone())
        }
        return adInstance
    }

    @Deprecated("use clone()", replaceWith = ReplaceWith("clone()"))
    public fun cloneInstance(): Ad {
        return this.clone()
    }

    val dialogAdExtra: AdItemDialogExtra?
        get() {
            // An empty extra, a missing "notice" object, or any parse exception all yield null.
            if (StringUtils.isEmpty(extra)) return null
            return try {
                val jsonObject = JSONObject(extra).optJSONObject("notice")
                if (jsonObject != null) {
                    // The "notice" object is turned back into a string and then mapped onto
                    // AdItemDialogExtra by fastjson.
                    com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), AdItemDialogExtra::class.java)
                } else null
            } catch (e: Exception) {
                null
            }
        }


    fun isSameRequestBatchWith(other: Ad?): Boolean {
        // A null other returns false; otherwise the result is true only when both requestIds are
        // equal.
        return other != null && this.adLogicModel.requestId == other.adLogicModel.requestId
    }

    fun adStyle(): AdStyle? {
        return if (this.style == null) {
            null
        } else JsonUtils.fromJson<AdStyle>(this.style, AdStyle::class.java)
    }
}
