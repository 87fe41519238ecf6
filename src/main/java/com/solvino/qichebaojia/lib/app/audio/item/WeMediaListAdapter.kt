/*
 * Shows a fixed list of WeMedia entries, each as an avatar and a name. Tapping an entry logs a
 * fixed statistics event, then opens WeMediaActivity with that entry's id and name. The list is
 * given at construction and never changed here. The item count comes from the same list through
 * CollectionUtils.size, so each position passed to onBindViewHolder indexes that list directly.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.WeMediaActivity
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils

class WeMediaListAdapter(
    private val statProvider: UserBehaviorStatProviderA,
    private val weMediaList: List<WeMedia>?) : RecyclerView.Adapter<WeMediaListAdapter.Holder>() {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val weMedia = this.weMediaList?.get(position)
        weMedia?.let {
            ImageUtils.displayImage(holder.ivImage, weMedia.avatar)
            holder.tvTitle.text = weMedia.name

            holder.itemView.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击自媒体推荐")

                // The listener captures this position's WeMedia, and a recycled holder gets a new
                // listener on each bind.
                WeMediaActivity.launch(it.context, weMedia.id, weMedia.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.mcbd__we_media_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return CollectionUtils.size(this.weMediaList)
    }

    /**
     * Views are looked up once per holder from the mcbd__we_media_list_item layout.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_we_media_list_item_image)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_we_media_list_item_name)
    }
}
