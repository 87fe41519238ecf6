/*
 * Feeds a sectioned list of audio series: each AudioSerialGroup in data is one section, whose
 * header shows the group name and whose rows show a series name and its review count. Item and
 * header views are recycled through holders kept in each view's tag. Helper methods map sections
 * to flat positions and match group names by first letter. Nothing is cached, so every call reads
 * data as it stands at that moment.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter

class SerialAudioHomeAdapter(var data: List<AudioSerialGroup>?) : SectionedBaseAdapter() {

    fun getGroupItem(section: Int): AudioSerialGroup? {
        // Returns null only when data itself is null; section must still lie within data's bounds.
        return if (data == null) null else data!![section]
    }

    override fun getItem(section: Int, position: Int): AudioSerialGroup.AudioSerial? {
        return getGroupItem(section)?.itemList?.get(position)
    }

    override fun getItemId(section: Int, position: Int): Long {
        // Packs section and position into one id, e.g. section 2, position 5 gives 205; ids stay
        // distinct only while each section has fewer than 100 rows.
        return (section * 100 + position).toLong()
    }

    override fun getSectionCount(): Int {
        return CollectionUtils.size(data)
    }

    override fun getCountForSection(section: Int): Int {
        return CollectionUtils.size(data?.get(section)?.itemList)
    }

    override fun getItemView(section: Int, position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val holder: ItemViewHolder
        if (convertView == null) {
            holder = ItemViewHolder()
            convertView = inflater.inflate(R.layout.mcbd__serial_audio_home_item, parent, false)
            // The holder is built once per inflated row and stored in the tag, so recycled rows
            // skip the findViewById lookups.
            holder.tvTitle = convertView!!.findViewById<View>(R.id.tv_serial_audio_home_item_name) as TextView?
            holder.tvCount = convertView.findViewById<View>(R.id.tv_serial_audio_home_item_count) as TextView?
            holder.vDivider = convertView.findViewById<View>(R.id.v_serial_audio_home_item_divider)
            convertView.tag = holder
        } else {
            // A recycled view must have been built by this method, because its tag is cast to
            // ItemViewHolder.
            holder = convertView.tag as ItemViewHolder
        }

        val item = getItem(section, position)
        holder.tvTitle?.text = item?.serial?.name
        holder.tvCount?.text = "${item?.audioCount}条语音点评"
        // Hides the divider under the last row of each section, e.g. with 4 rows only position 3
        // gets INVISIBLE; INVISIBLE keeps the row's height unchanged.
        holder.vDivider?.visibility = if (position == getCountForSection(section) - 1) View.INVISIBLE else View.VISIBLE
        return convertView
    }

    override fun getSectionHeaderView(section: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val holder: SectionHeaderViewHolder
        if (convertView == null) {
            holder = SectionHeaderViewHolder()
            convertView = inflater.inflate(R.layout.mcbd__common_brand_list_section_header_item, parent, false)
            holder.tvTitle = convertView!!.findViewById<View>(R.id.tv_brand_list_section_header_title) as TextView?
            convertView.tag = holder
        } else {
            holder = convertView.tag as SectionHeaderViewHolder
        }

        holder.tvTitle?.text = getGroupItem(section)?.groupName
        return convertView
    }

    private class ItemViewHolder {
        internal var tvTitle: TextView? = null
        internal var tvCount: TextView? = null
        internal var vDivider: View? = null
    }

    private class SectionHeaderViewHolder {
        internal var tvTitle: TextView? = null
    }

    // Flat position of the section: items plus one header for every earlier section
    fun getSectionIndex(section: Int): Int {
        // Example: sections holding 3 and 5 items give getSectionIndex(2) = (3 + 1) + (5 + 1) =
        // 10.
        var index = 0
        for (i in 0 until section) {
            index += getCountForSection(i) + 1
        }
        return index
    }

    fun getSectionForLetter(letter: Int): Int {
        // sectionCount is Kotlin property access to getSectionCount().
        val section = sectionCount
        for (i in 0 until section) {
            // When data is null every section is skipped, so the loop ends at -1.
            val item = data?.get(i) ?: continue
            // Compares the character code of the upper-cased first letter with letter; groupName
            // must be non-null and non-empty here.
            if (item.groupName!!.uppercase()[0].code == letter) {
                return i
            }
        }
        // -1 means no group name starts with that letter.
        return -1
    }

    fun getLetterForSection(section: Int): String? {
        // Returns the whole group name, not only its first letter.
        return getGroupItem(section)?.groupName
    }
}
