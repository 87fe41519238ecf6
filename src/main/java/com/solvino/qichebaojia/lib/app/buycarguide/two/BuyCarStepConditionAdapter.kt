/*
 * Shows a list of plain strings, one row per string, by putting each string into the row's
 * tv_condition text view. The list comes from setData and is used as given, and the row count
 * comes from CollectionUtils.size on it.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R

class BuyCarStepConditionAdapter : RecyclerView.Adapter<BuyCarStepConditionAdapter.ItemHolder>() {

    private var list: List<String>? = null

    /**
     * The list is only stored here, so the rows change only when the caller next refreshes the
     * adapter.
     */
    fun setData(list: List<String>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.mcbd__buy_car_step_condition, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The position comes from getItemCount, so it always falls within the list that was set.
        val data = list!![position]
        holder.tvCondition.text = data
    }

    override fun getItemCount(): Int {
        return CollectionUtils.size(list)
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCondition: TextView

        init {
            // The lookup runs once per inflated row, so the view is not searched again on every
            // bind.
            tvCondition = itemView.findViewById(R.id.tv_condition)
        }
    }
}
