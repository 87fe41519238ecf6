/*
 * Binds a WeMediaListItem to a row that holds a nested RecyclerView. Each holder inflates the
 * layout once, and every bind gives the nested list an adapter that carries the stat provider.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA

import me.drakeet.multitype.ItemViewBinder

class WeMediaListViewBinder(private val statProvider: UserBehaviorStatProviderA) : ItemViewBinder<WeMediaListItem, WeMediaListHolder>() {

    override fun onBindViewHolder(holder: WeMediaListHolder, item: WeMediaListItem) {
        // A new adapter is built on each bind, so a recycled holder never keeps the previous
        // item's list.
        holder.recyclerView.adapter = WeMediaListAdapter(statProvider, item.weMediaList)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WeMediaListHolder {
        val view = inflater.inflate(R.layout.mcbd__we_media_list, parent, false)
        return WeMediaListHolder(view)
    }
}
