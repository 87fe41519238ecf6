/*
 * Loads the audio home screen through independent requests and passes the results to
 * IAudioHomeView. The media account and recommendation requests ignore errors and report only
 * lists that pass a size check. The recent list reports every outcome, errors included, and is
 * paged: getRecent clears the paging state and fetches the first page, and getMoreRecent continues
 * from the cursor after each response has gone through readPageInfo, so getRecent must run first.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.app.audio.view.IAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.request.RecommendAudioRequester
import com.solvino.qichebaojia.lib.model.network.request.WeMediaListRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

class AudioHomePresenter : BasePagingPresenter<IAudioHomeView>() {

    fun getWeMediaList() {
        WeMediaListRequester(8).request(object : McbdRequestCallback<ItemListHolder<WeMedia>>() {
            // Failures make no view call, so the media account section simply never receives data.
            override fun onNetError(msg: String) {
            }

            override fun onFailLoaded(errorCode: Int, msg: String) {
            }

            override fun onApiSuccess(response: ItemListHolder<WeMedia>?) {
                response ?: return
                val itemList = response.itemList ?: return
                // Three or fewer entries are dropped, so a list of 3 never reaches the view.
                if (CollectionUtils.size(itemList) >= 4) {
                    view.onGetWeMediaList(itemList)
                }
            }
        })
    }

    fun getRecommend() {
        RecommendAudioRequester(3).request(object : McbdRequestCallback<ItemListHolder<Audio>>() {
            override fun onNetError(msg: String) {
            }

            // As above, failure is silent for this section.
            override fun onFailLoaded(errorCode: Int, msg: String) {
            }

            override fun onApiSuccess(response: ItemListHolder<Audio>?) {
                response ?: return
                val itemList = response.itemList ?: return
                // An empty list is ignored just like a failure.
                if (CollectionUtils.isNotEmpty(itemList)) {
                    view.onGetRecommendAudioList(itemList)
                }
            }
        })
    }

    fun getRecent() {
        // Paging state is cleared before the request so that a refresh starts over instead of
        // continuing from an old cursor.
        resetPageInfo()
        // Cursor argument 0 asks for the start of the list; the trailing 15 matches getMoreRecent.
        AudioListRequester(0, 0, 0, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
            override fun onNetError(msg: String?) {
                view.onGetAudioListNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetAudioListError(errorCode, msg)
            }

            override fun onApiSuccess(response: GenericPagingRsp<Audio>?) {
                // readPageInfo runs before the view calls so that hasMore reflects this response;
                // a null response is passed through and the view may get a null list.
                readPageInfo(response)
                view.onGetAudioList(response?.itemList)
                view.hasMorePage(hasMore)
            }
        })
    }

    fun getMoreRecent() {
        // No reset here: the cursor comes from the last response, so calling this before getRecent
        // has nothing to continue from.
        AudioListRequester(0, 0, cursor, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
            override fun onNetError(msg: String?) {
                view.onGetMoreAudioListNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetMoreAudioListError(errorCode, msg)
            }

            override fun onApiSuccess(response: GenericPagingRsp<Audio>?) {
                readPageInfo(response)
                view.onGetMoreAudioList(response?.itemList)
                view.hasMorePage(hasMore)
            }
        })
    }
}
