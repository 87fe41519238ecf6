/*
 * Holds the image, description and update-date views of the WeMedia info layout, looked up once at
 * creation. WeMediaInfoViewBinder fills them on each bind.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R

class WeMediaInfoHolder(view: View) : RecyclerView.ViewHolder(view) {

    val ivImage: ImageView = itemView.findViewById(R.id.iv_we_media_info_image)
    val tvDescription: TextView = itemView.findViewById(R.id.tv_we_media_info_description)
    val tvUpdateDate: TextView = itemView.findViewById(R.id.tv_we_media_info_update_date)

}
