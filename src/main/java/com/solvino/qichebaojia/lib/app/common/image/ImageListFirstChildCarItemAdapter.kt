/*
 * Feeds a sectioned list in which each section is an ImageGroupEntity and each row is one
 * CarImageCountEntity from that group's itemList. Header and row views are recycled through a view
 * holder stored in the view's tag, then filled from the entity at that section and position. Rows
 * whose id equals selectedCarId have their name view marked as selected.
 */
package com.solvino.qichebaojia.lib.app.common.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.model.entity.CarImageCountEntity
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter

class ImageListFirstChildCarItemAdapter(
    var groupList: List<ImageGroupEntity>?,
    var selectedCarId: Long
) : SectionedBaseAdapter() {

    /**
     * Returns null when groupList is null; a section index past the end of the list throws from
     * get.
     */
    fun getGroupItem(section: Int): ImageGroupEntity? = groupList?.get(section)

    override fun getItem(section: Int, position: Int): CarImageCountEntity? = getGroupItem(section)?.itemList?.get(position)

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(section: Int, position: Int): Long = 0

    override fun getSectionCount(): Int = CollectionUtils.size(groupList)

    /**
     * A missing group or a null itemList counts as an empty section.
     */
    override fun getCountForSection(section: Int): Int = getGroupItem(section)?.itemList?.size ?: 0

    override fun getItemView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View? {
        val layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: ItemViewHolder
        // A null convertView gets a freshly inflated row with its holder stored as the tag.
        // Otherwise the holder is read back from the recycled view's tag, which must be an
        // ItemViewHolder.
        val convertView: View? =
            if (convertView == null) {
                viewHolder = ItemViewHolder()
                layoutInflater.inflate(R.layout.mcbd__image_list_car_item, parent, false).also { convertView ->
                    convertView.run {
                        viewHolder.tvCarName = findViewById(R.id.tv_car_name)
                        viewHolder.tvPictureCount = findViewById(R.id.tv_picture_count)
                        tag = viewHolder
                    }
                }
            } else {
                viewHolder = convertView.tag as ItemViewHolder
                convertView
            }

        getItem(section, position)?.also { carImageCountEntity ->
            viewHolder.tvCarName.text = "${carImageCountEntity.year}款 ${carImageCountEntity.name}"
            viewHolder.tvPictureCount.text = "${carImageCountEntity.imageCount} 图"
            // Set to true or false on every bind, so a recycled row does not keep the highlight of
            // the row it showed before.
            viewHolder.tvCarName.isSelected = carImageCountEntity.id == selectedCarId
        }

        return convertView
    }

    override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup?): View? {
        // parent is force-unwrapped, so a null parent throws here.
        val layoutInflater = LayoutInflater.from(parent!!.context)
        var viewHolder: HeaderViewHolder
        val convertView: View? =
            if (convertView == null) {
                viewHolder = HeaderViewHolder()
                (layoutInflater.inflate(R.layout.mcbd__common_car_list_section_header_item, parent, false))
                    .also { convertView ->
                        convertView.run {
                            viewHolder.tvCommonCarListHeader = findViewById(R.id.tv_common_car_list_header)
                            tag = viewHolder
                        }
                    }
            } else {
                viewHolder = convertView.tag as HeaderViewHolder
                convertView
            }

        // The header text is the group's groupName.
        getGroupItem(section)?.also { imageGroupEntity -> viewHolder.tvCommonCarListHeader.text = imageGroupEntity.groupName }

        return convertView
    }

    class ItemViewHolder {
        internal lateinit var tvCarName: TextView
        internal lateinit var tvPictureCount: TextView
    }

    class HeaderViewHolder {
        internal lateinit var tvCommonCarListHeader: TextView
    }
}
