/*
 * Renders the toggle row at the end of an image list. Its label and right-hand arrow follow
 * MoreImageItem.isExpanded. A tap anywhere on the row calls onMoreClick without passing the item,
 * so the label only changes once the handler flips isExpanded and the row is bound again.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.drunkremind.android.lib.R

import me.drakeet.multitype.ItemViewBinder

class MoreImageViewBinder(
    private val listener: OnMoreClickListener?
) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, t: Any) {
        // Both casts require the item to be a MoreImageItem and the holder to come from
        // createViewHolder, otherwise a ClassCastException is thrown.
        bindMoreItem(viewHolder as MoreViewHolder, t as MoreImageItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun bindMoreItem(holder: MoreViewHolder, item: MoreImageItem) {
        holder.tvMore.text = if (item.isExpanded) "收起" else "加载更多"
        holder.tvMore.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            if (item.isExpanded) R.drawable.optimus__shouqi else R.drawable.optimus__xialagengduo, 0
        )
        holder.itemView.setOnClickListener { listener?.onMoreClick() }
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MoreViewHolder {
        val view = inflater.inflate(R.layout.optimus__more_image_item, parent, false)
        return MoreViewHolder(view)
    }

    class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMore: TextView = itemView.findViewById(R.id.tv_more_image_item)
    }

    interface OnMoreClickListener {
        fun onMoreClick()
    }
}
