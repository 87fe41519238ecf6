/*
 * Binds each CarImageCountEntity to a list row that shows its year and name and its image count.
 * It highlights the row whose id equals the selected car id kept by this adapter.
 */
package com.solvino.qichebaojia.lib.app.common.image

import android.content.Context
import android.view.View
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter
import com.solvino.qichebaojia.lib.model.entity.CarImageCountEntity
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA

class ImageListOtherChildItemAdapter : SimpleBaseAdapter<CarImageCountEntity>{

    /**
     * Compared with each entity's id on every bind, so a change applies to rows bound after it.
     */
    private var selectedCarId: Long = -1L

    fun getSelectedCarId(): Long = selectedCarId

    fun setSelectedCarId(selectedCarId: Long) {
        this.selectedCarId = selectedCarId
    }

    constructor(statProvider: UserBehaviorStatProviderA?, context: Context?, data: List<CarImageCountEntity>?, selectedCarId: Long):super(statProvider, context, data){
        this.selectedCarId = selectedCarId
    }
    override fun getItemResource(): Int {
        return R.layout.mcbd__image_list_car_item
    }

    override fun getItemView(position: Int, convertView: View, holder: SimpleBaseAdapter.ViewHolder): View {
        var tvCarName: TextView = holder.getView(R.id.tv_car_name) as TextView
        var tvCarCount: TextView = holder.getView(R.id.tv_picture_count) as TextView
        var entity: CarImageCountEntity? = getItem(position)
        if (entity != null) {
            tvCarName.text = "${entity.year}款 ${entity.name}"
            // For example, an imageCount of 12 gives "12 图".
            tvCarCount.text = "${entity.imageCount} 图"
            // Set on every bind, so a recycled row loses an earlier highlight when its id differs.
            tvCarName.isSelected = entity.id == selectedCarId
        }
        return convertView
    }
}
