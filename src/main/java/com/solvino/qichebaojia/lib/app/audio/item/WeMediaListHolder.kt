/*
 * Holds a nested RecyclerView for a WeMedia list row. It gives that view a horizontal,
 * non-reversed LinearLayoutManager once, when the holder is created.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.solvino.qichebaojia.lib.R

class WeMediaListHolder(view: View) : RecyclerView.ViewHolder(view) {
    var recyclerView: RecyclerView = itemView.findViewById(R.id.rv_audio_home_we_media_list)

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
