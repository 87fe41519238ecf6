/*
 * Binds a stage-sale card inside a multitype RecyclerView list. onCreateViewHolder inflates the
 * card into a StageSaleViewHolder, and onBindViewHolder passes each StageSaleItem to bindItem.
 * bindItem chooses which ViewSwitcher child is shown, loads up to three brand logos, and picks a
 * down-payment tier from the item's minPrice. The tier sets the highlighted headline, the
 * description and a Range. On click, the card logs a statistics event and opens StageSaleActivity
 * with that Range.
 */
package cn.callalin.drunkremind.android.lib.buycar

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.drunkremind.android.lib.R
import cn.callalin.drunkremind.android.lib.homepage.StageSaleItem
import cn.callalin.drunkremind.android.lib.stagesale.StageSaleActivity
import statistics.EventStatistics
import image.ImageLoader
import me.drakeet.multitype.ItemViewBinder

class StageSaleViewBinder : ItemViewBinder<StageSaleItem, StageSaleViewBinder.StageSaleViewHolder>() {
    protected override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): StageSaleViewHolder {
        return createItemViewHolder(inflater, viewGroup)
    }

    protected override fun onBindViewHolder(holder: StageSaleViewHolder, stageSaleItem: StageSaleItem) {
        bindItem(holder, stageSaleItem)
    }

    protected fun createItemViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): StageSaleViewHolder {
        val view = inflater.inflate(R.layout.optimus__buy_car_list_stage_sale_item, viewGroup, false)
        return StageSaleViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindItem(holder: StageSaleViewHolder, stageSaleItem: StageSaleItem) {
        // The range starts as the full Int range. It is sent as is when the placeholder child is
        // shown, because no tier is chosen then.
        val priceRange = Range(Int.MIN_VALUE, Int.MAX_VALUE)
        val carList = stageSaleItem.carList
        // && binds tighter than ||. Child 1 is shown when both price bounds are still at their Int
        // extremes, or when the car list is empty.
        if (stageSaleItem.minPrice == Integer.MIN_VALUE && stageSaleItem.maxPrice == Integer.MAX_VALUE
                || carList.size <= 0) {
            holder.switcher.displayedChild = 1
        } else {
            holder.switcher.displayedChild = 0
            val ivBrands = arrayOf(holder.brand1Image, holder.brand2Image, holder.brand3Image)
            val size = carList.size
            // Only the first three cars get a logo, since there are only three brand image views.
            // With two cars, the third view is left as it was.
            for (i in 0 until size) {
                if (i > 2) break
                ImageLoader.displayImage(ivBrands[i],
                        carList[i].logoUrl.small)
            }
            // For example, minPrice 2 gives the range 1..2, minPrice 5 gives 3..5, and minPrice 12
            // gives 5..MAX_VALUE. The bounds are fixed per tier and do not come from the item's
            // prices.
            if (stageSaleItem.minPrice < 3) {
                priceRange.from = 1
                priceRange.to = 2
                highlightText("首付1万起",
                        "1", holder.tvName)
                holder.description.text = "合资练手车任你选"
            } else if (3 <= stageSaleItem.minPrice && 10 > stageSaleItem.minPrice) {
                priceRange.from = 3
                priceRange.to = 5
                highlightText("首付3-5万",
                        "3-5", holder.tvName)
                holder.description.text = "精品准新车随便挑"
            } else {
                priceRange.from = 5
                priceRange.to = Integer.MAX_VALUE
                highlightText("首付5万起",
                        "5", holder.tvName)
                holder.description.text = "名品豪车轻松购"
            }
        }
        // The listener is set on every bind, so it replaces the one from the view's earlier item
        // and captures this bind's priceRange.
        holder.switcher.setOnClickListener {
            EventStatistics.onEvent(CallalinConfig.getContext(), "ershouche-6", "点击 分期特卖")
            StageSaleActivity.start2(holder.switcher.context, priceRange)
        }
    }

    /**
     * 高亮金额文案
     */
    private fun highlightText(fullText: String, priceString: String, textView: TextView) {
        // The span covers the first match only. For the string with "3-5", the match starts at
        // index 2, so characters 2 to 5 are colored. With no match, plain text is set.
        val index = fullText.indexOf(priceString)
        if (index > -1) {
            val spanBuilderStr = SpannableString(fullText)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(textView.context, R.color.optimus__orange_red_color))
            spanBuilderStr.setSpan(colorSpan, index, index + priceString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(spanBuilderStr, TextView.BufferType.SPANNABLE)
        } else {
            textView.text = fullText
        }
    }

    /**
     * All child views are looked up once, when the holder is created, so binds reuse them without
     * searching again.
     */
    class StageSaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val switcher: ViewSwitcher = itemView.findViewById(R.id.switcher_stage_sale_item)
        val brand1Image: ImageView = itemView.findViewById(R.id.iv_brand1)
        val brand2Image: ImageView = itemView.findViewById(R.id.iv_brand2)
        val brand3Image: ImageView = itemView.findViewById(R.id.iv_brand3)
        val tvName: TextView = itemView.findViewById(R.id.tv_stage_sale_item_name)
        val description: TextView = itemView.findViewById(R.id.tv_stage_sale_item_description)
        val tvGo: TextView = itemView.findViewById(R.id.tv_stage_sale_item_go)
        val banner: ImageView = itemView.findViewById(R.id.iv_stage_sale_item_banner)
    }
}
