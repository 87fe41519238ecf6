/*
 * Collects series ids the user has shown interest in, from subscriptions, favorites and
 * comparisons, and adds built-in hot series for the current price range. It then asks the
 * guess-like endpoint for audio lists matching those ids. The ids are gathered in a task run by
 * CallalinConfig.execute, and only then is sendRequest posted to the UI thread, so initParams
 * reads the set after gathering has finished. The callback receives onApiStarted at once, then the
 * relayed results, or onApiFailure and onApiFinished if gathering throws.
 */
package com.solvino.qichebaojia.lib.model.network.request

import android.text.TextUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.alibaba.fastjson.JSONObject
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate
import com.solvino.qichebaojia.lib.model.dao.McbdDB
import com.solvino.qichebaojia.lib.model.entity.PriceRange
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.model.entity.SerialEntity
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.solvino.qichebaojia.lib.utils.AssetsUtils
import com.alibaba.fastjson.TypeReference

class AudioSerialGuessLikeRequester : McbdCacheRequester<ItemListHolder<SerialAudioList>>() {
    /**
     * A set keeps each id once even when it comes from several sources. The 10 is only an initial
     * capacity, not a limit, and request adds to the set without clearing it first.
     */
    val serialIdSet = HashSet<Long>(10)

    override fun initURL(): String {
        return "/api/open/v3/audio/get-guess-like-list.htm"
    }

    override fun initParams(params: MutableMap<String, String>) {
        // The ids are joined as comma-separated text, so ids 12 and 34 give "12,34". The order
        // follows HashSet iteration, not the order in which the ids were added.
        val s = TextUtils.join(",", serialIdSet)
        params["serialIds"] = s
    }

    override fun request(callback: McbdRequestCallback<ItemListHolder<SerialAudioList>>?) {
        // onApiStarted is delivered on the calling thread before any background work starts, which
        // is why the wrapper callback below does not forward it.
        callback?.onApiStarted()
        CallalinConfig.execute {
            try {
                // 从订阅中找车系
                McbdDB.getInstance().listOrder()?.filter {
                    // A subscription counts only if it has a positive serial id, a non-empty name,
                    // a non-empty logo and an orderSource of 0. If the list is null, the safe
                    // calls skip this source.
                    it.serialId > 0 && StringUtils.isNotEmpty(it.serialName) && StringUtils.isNotEmpty(it.serialLogoUrl) && it.orderSource == 0
                }?.forEach {
                    serialIdSet.add(it.serialId.toLong())
                }

                // 从收藏中找车系
                McbdDB.getInstance().listFavorite(0)?.filter {
                    // A favorite whose syncStatus is 2 is skipped, as is any favorite without a
                    // positive id, a name or a logo.
                    it.syncStatus != 2 && it.serialId > 0 && StringUtils.isNotEmpty(it.serialName) && StringUtils.isNotEmpty(it.logoUrl)
                }?.forEach {
                    serialIdSet.add(it.serialId)
                }

                // 从对比中找车系
                DuiBiDataOperate.getInstance().listCompare()?.filter {
                    it.serialId.toInt() > 0 && StringUtils.isNotEmpty(it.serialName) && StringUtils.isNotEmpty(it.logoUrl)
                }?.forEach {
                    serialIdSet.add(it.serialId.toInt().toLong())
                }

                // 从内置数据中选取热销车系
                val jsonObject = JSONObject.parseObject(
                    AssetsUtils.readStringObjectFromAssets(
                        CallalinConfig.getContext(),
                        "builtindata/mcbd_hot_serial_by_price_default_data.json"
                    )
                )
                // The built-in asset is keyed by the current price range's key. If that key is
                // missing, no hot series are added. Any exception from reading or parsing the
                // asset goes to the catch below.
                val key = PriceRange.getCurrentPriceRange().toKey()
                if (jsonObject.containsKey(key)) {
                    val serialEntityList = jsonObject.getJSONArray(key).toJavaList(SerialEntity::class.java)
                    if (serialEntityList != null && !serialEntityList.isEmpty()) {
                        serialEntityList.forEach {
                            serialIdSet.add(it.id)
                        }
                    }
                }

                // 发起请求
                UiThreadUtils.post {
                    sendRequest(McbdRequestListener(
                        object : McbdRequestCallback<ItemListHolder<SerialAudioList>>() {
                            override fun onFailLoaded(errorCode: Int, msg: String?) {
                                callback?.onFailLoaded(errorCode, msg)
                            }

                            override fun onApiSuccess(response: ItemListHolder<SerialAudioList>?) {
                                callback?.onApiSuccess(response)
                            }

                            override fun onNetError(msg: String?) {
                                callback?.onNetError(msg)
                            }

                            override fun onApiFinished() {
                                callback?.onApiFinished()
                            }
                        },
                        object : TypeReference<ItemListHolder<SerialAudioList>>() {}.type
                    ))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If collecting the ids throws, no request is sent. Instead the caller gets
                // onApiFailure and then onApiFinished, both on the UI thread.
                UiThreadUtils.post {
                    callback?.onApiFailure(e)
                    callback?.onApiFinished()
                }
            }
        }
    }
}
