/*
 * Pages through the audio list of one serial for ISerialAudioView. getAudio clears paging and
 * loads the first page, and getMoreAudio loads the next page from the current cursor. Both pass
 * each response to readPageInfo before they tell the view whether more pages remain. Nothing here
 * stores serialId, so callers must pass the same id to both.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp

class SerialAudioPresenter : BasePagingPresenter<ISerialAudioView>() {

    fun getAudio(serialId: Long) {
        resetPageInfo()
        // serialId goes in the second argument and the first stays 0, the reverse of
        // WeMediaPresenter.
        AudioListRequester(0, serialId, 0, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
            override fun onNetError(msg: String?) {
                view.onGetAudioListNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetAudioListError(errorCode, msg)
            }

            override fun onApiSuccess(response: GenericPagingRsp<Audio>?) {
                readPageInfo(response)
                view.onGetAudioList(response?.itemList)
                view.hasMorePage(hasMore)
            }
        })
    }

    fun getMoreAudio(serialId: Long) {
        // No resetPageInfo here, because the cursor left by the previous response selects the
        // page.
        AudioListRequester(0, serialId, cursor, 15).request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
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
