/*
 * Fetches the two sections of the serial audio home screen, a guess-you-like list and a grouped
 * serial list, each with one unpaged request. Both pass the item list to ISerialAudioHomeView
 * without filtering, so a null response or a missing list reaches the view as null.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioSerialGroupRequester
import com.solvino.qichebaojia.lib.model.network.request.AudioSerialGuessLikeRequester
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

class SerialAudioHomePresenter : BasePresenter<ISerialAudioHomeView>() {

    fun getGuessLike() {
        AudioSerialGuessLikeRequester().request(object : McbdRequestCallback<ItemListHolder<SerialAudioList>>() {
            override fun onNetError(msg: String?) {
                view.onGetGuessLikeNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetGuessLikeError(errorCode, msg)
            }

            override fun onApiSuccess(response: ItemListHolder<SerialAudioList>?) {
                view.onGetGuessLike(response?.itemList)
            }
        })
    }

    fun getAudioSerialGroup(){
        AudioSerialGroupRequester().request(object : McbdRequestCallback<ItemListHolder<AudioSerialGroup>>(){
            override fun onApiSuccess(response: ItemListHolder<AudioSerialGroup>?) {
                view.onGetGroupList(response?.itemList)
            }

            override fun onNetError(msg: String?) {
                // Unlike getGuessLike, group errors reach the view without a message or code, so
                // the view can only tell a network failure from an API failure.
                view.onGetGroupListNetError()
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetGroupListError()
            }
        })
    }

}
