/*
 * Links AudioItem rows to AudioHolder in a multitype list. It inflates the audio item layout
 * without attaching it to the parent and shares one statistics provider across all holders.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA

import me.drakeet.multitype.ItemViewBinder

class AudioViewBinder(private val statProvider: UserBehaviorStatProviderA) :
    ItemViewBinder<AudioItem, AudioHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AudioHolder = AudioHolder(
            inflater.inflate(R.layout.mcbd__audio_item, parent, false), statProvider)

    override fun onBindViewHolder(holder: AudioHolder, item: AudioItem) {
        // The holder takes showUpdateTime before showDivider, the reverse of the AudioItem
        // constructor order.
        holder.update(item.audio, item.showUpdateTime, item.showDivider, item.eventName)
    }

}
