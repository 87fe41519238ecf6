/*
 * Binds each DnaResultItem to a car series row in a multitype list: a logo, name, price range, an
 * optional rank line and an optional description block, plus a button that adds the item to the
 * chosen set or takes it out. The chosen items live in a set owned by the binder, not by the
 * holders, so the choice outlasts view recycling and each bind redraws the button from that set.
 * select and unSelect change the set and then pass the listener a fresh copy of it. Each click is
 * logged through statProvider before it is acted on.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils
import com.solvino.qichebaojia.lib.widget.CutOffTextView
import com.solvino.qichebaojia.lib.widget.McbdImageAlertDialog

import me.drakeet.multitype.ItemViewBinder

class SerialItemViewBinder(private val statProvider: UserBehaviorStatProviderA) :
        ItemViewBinder<DnaResultItem, SerialItemViewBinder.ViewHolder>() {

    interface OnSelectSerialListener {
        fun onSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>)
        fun onUnSelectSerial(serial: DnaResultItem, serialList: List<DnaResultItem>)
    }

    /**
     * When no listener is set, selection changes still update the set but nobody is told.
     */
    internal var listener: OnSelectSerialListener? = null

    fun setListener(listener: OnSelectSerialListener) {
        this.listener = listener
    }

    fun getSelectedSeries(): List<DnaResultItem> = selectedSeries

    /**
     * Membership rests on DnaResultItem equality, so adding an equal item twice keeps one entry.
     * mutableSetOf keeps insertion order, so the chosen items stay in the order they were picked.
     */
    private val selectedSeriesSet: MutableSet<DnaResultItem> = mutableSetOf()

    internal val selectedSeries: List<DnaResultItem>
        get() = ArrayList(selectedSeriesSet).toList()

    /**
     * The listener is not called and visible rows keep their old button look until they are bound
     * again.
     */
    internal fun clearState() {
        selectedSeriesSet.clear()
    }

    /**
     * The listener gets a copy taken after the add, so it can keep the list without seeing later
     * changes.
     */
    internal fun select(serialItem: DnaResultItem) {
        selectedSeriesSet.add(serialItem)
        listener?.onSelectSerial(serialItem, ArrayList(selectedSeriesSet))
    }

    private fun unSelect(serialItem: DnaResultItem) {
        selectedSeriesSet.remove(serialItem)
        listener?.onUnSelectSerial(serialItem, ArrayList(selectedSeriesSet))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_two_serial_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DnaResultItem) {
        val serial = item.serial
        // Setting flags here replaces any earlier paint flags, which is why anti-aliasing is
        // turned back on right after.
        holder.tvLookMore.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        holder.tvLookMore.paint.isAntiAlias = true
        holder.tvDescription.relationViewStatus(holder.tvLookMore)

        // Holders are reused, so every listener is set again on each bind, and each one captures
        // the item bound this time.
        holder.rootView.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车系")
            SerialDetailActivity.launch(holder.rootView.context, serial, -1)
        }

        ImageUtils.displayImage(holder.ivImage, serial.logoUrl)
        holder.tvName.text = serial.name
        holder.tvPrice.text = McbdUtils.formatPriceWithW(serial.minPrice, serial.maxPrice)
        // A recycled holder may still show another item's state, so the button is redrawn from the
        // set.
        updateSelectedState(item, holder.tvSelect)

        holder.tvSelect.setOnClickListener(object : View.OnClickListener  {

            override fun onClick(view: View) {
                // This toggles the item: it is removed if present and added if absent. Only this
                // row's button is redrawn afterwards.
                if (selectedSeriesSet.contains(item)) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "取消选中车系")
                    unSelect(item)
                } else {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "选中车系")
                    select(item)
                }
                updateSelectedState(item, holder.tvSelect)
            }
        })

        // The rank line is hidden when there is no rank text, so a reused row does not show a
        // stale rank.
        if (StringUtils.isNotEmpty(item.rankInfo)) {
            holder.tvRank.text = item.rankInfo
            holder.tvRank.visibility = View.VISIBLE
        } else {
            holder.tvRank.visibility = View.GONE
        }
        // The whole comment block is shown or hidden based on whether the series has a
        // description.
        if (StringUtils.isNotEmpty(item.serial.description)) {
            holder.tvDescription.setContent(item.serial.description)
            holder.layoutComment.visibility = View.VISIBLE
        } else {
            holder.layoutComment.visibility = View.GONE
        }

        holder.layoutComment.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(view: View) {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击点评查看更多")
                // The dialog is attached to the current activity that CallalinConfig reports, not
                // to the row's own context.
                McbdImageAlertDialog.showProgress(CallalinConfig.getCurrentActivity(),
                        item.serial.description, item.serial.logoUrl)
            }
        })
    }

    /**
     * A chosen item shows "已添加" with no icon. Otherwise the button shows "加为意向车" with the add icon
     * in the left slot, since the four arguments are left, top, right and bottom, and 0 means no
     * drawable.
     */
    private fun updateSelectedState(item: DnaResultItem, tvSelect: TextView) {
        if (selectedSeriesSet.contains(item)) {
            tvSelect.isSelected = true
            tvSelect.text = "已添加"
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            tvSelect.isSelected = false
            tvSelect.text = "加为意向车"
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.mcbd__step_add, 0, 0, 0)
        }
    }

    /**
     * The row's views are looked up once when the holder is made and then reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val rootView: View = itemView.findViewById(R.id.rootView)
        internal val ivImage: ImageView = itemView.findViewById(R.id.iv_buy_car_guide_two_serial_item_image)
        internal val tvName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_name)
        internal val tvPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_price)
        internal val tvSelect: TextView = itemView.findViewById(R.id.tv_buy_car_guide_two_serial_item_select)
        internal val vDivider: View = itemView.findViewById(R.id.v_buy_car_guide_two_serial_item_divider)
        internal val tvRank: TextView = itemView.findViewById(R.id.tv_rank)
        internal val layoutComment: View = itemView.findViewById(R.id.layout_comment)
        internal val tvDescription: CutOffTextView = itemView.findViewById(R.id.tv_description)
        internal val tvLookMore: TextView = itemView.findViewById(R.id.tv_look_more)
    }

}
