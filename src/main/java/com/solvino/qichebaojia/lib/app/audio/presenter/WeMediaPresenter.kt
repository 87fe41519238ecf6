/*
 * Drives a media account page. getWeMediaInfo loads the account profile, while getAudio and
 * getMoreAudio page through that account's audio. The profile and audio requests do not depend on
 * each other, so their callbacks can arrive in any order. Paging follows the same
 * reset-then-continue pattern as the other audio presenters, keyed here by weMediaId.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.IWeMediaView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.request.WeMediaInfoRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp

class WeMediaPresenter : BasePagingPresenter<IWeMediaView>() {

    fun getWeMediaInfo(weMediaId: Long) {
        WeMediaInfoRequester(weMediaId).request(object : McbdRequestCallback<WeMedia>() {
            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetWeMediaInfoError(errorCode, msg)
            }

            override fun onApiSuccess(response: WeMedia?) {
                if (response != null) {
                    view.onGetWeMediaInfo(response)
                } else {
                    // A success with no body becomes an error with code -1 and "No data", so the
                    // view handles one failure path instead of a null profile.
                    view.onGetWeMediaInfoError(-1, "No data")
                }
            }

            override fun onNetError(msg: String?) {
                view.onGetWeMediaInfoNetError(msg)
            }
        })
    }

    fun getAudio(weMediaId: Long) {
        resetPageInfo()
        // weMediaId fills the first argument and the serial id stays 0. Cursor 0 after the reset
        // requests the first page.
        AudioListRequester(weMediaId, 0, 0, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
            override fun onNetError(msg: String?) {
                view.onGetAudioListNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetAudioListError(errorCode, msg)
            }

            override fun onApiSuccess(response: GenericPagingRsp<Audio>?) {
                // Paging state is updated before hasMorePage reads hasMore.
                readPageInfo(response)
                view.onGetAudioList(response?.itemList)
                view.hasMorePage(hasMore)
            }
        })
    }

    fun getMoreAudio(weMediaId: Long) {
        // Must follow getAudio with the same weMediaId, because the cursor belongs to the last
        // list that was loaded.
        AudioListRequester(weMediaId, 0, cursor, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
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
