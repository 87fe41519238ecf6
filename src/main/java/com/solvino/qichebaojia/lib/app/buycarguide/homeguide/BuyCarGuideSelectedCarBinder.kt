/*
 * Binds one selected car, a CarPriceEntity, into a RecyclerView row as a multitype ItemViewBinder:
 * onCreateViewHolder inflates the row, and onBindViewHolder fills the cached ViewHolder views from
 * the entity's model, dealer and reference price. Each click handler first logs a user-behavior
 * event through the injected statProvider, then either forwards the item to the optional
 * modelClickListener or routes to a URL. The reference price chart is shown only when valid
 * reference data exists. The local dealer price line is shown only when there is a dealer and a
 * positive price.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide

import navigation.UrlRouter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.GetDealerPriceView
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.order.OrderType
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils

import me.drakeet.multitype.ItemViewBinder

class BuyCarGuideSelectedCarBinder(private val statProvider: UserBehaviorStatProviderA) : ItemViewBinder<CarPriceEntity, BuyCarGuideSelectedCarBinder.ViewHolder>() {
    /**
     * Each click lambda reads this field when the click happens, not at bind time, so it can be
     * set after rows are bound. While it is null, clicks still log their events but forward
     * nothing.
     */
    var modelClickListener: OnModelClickListener? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.mcbd__guide_selected_car_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holders are recycled, so every listener and visibility is set again on each bind; leaving
     * one unset would keep the previous item's value.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CarPriceEntity) {
        val model = item.model
        val dealer = item.dealer
        val modelReferencePrice = item.modelReferencePrice

        ImageUtils.displayImage(holder.ivCarImage, model.serialLogoUrl)

        holder.ivDelete.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击关闭", "车型列表")
            modelClickListener?.onDeleteModel(item)
        }

        holder.tvSeriesName.text = model.serialName
        // For example, year 2020 and name "X" give "2020款 X".
        holder.tvCarName.text = "${model.year}款 ${model.name}"
        // The arguments are start, top, end and bottom, so the tinted arrow icon is placed at the
        // end of the car name.
        holder.tvCarName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                McbdUtils.tintDrawable(
                        holder.tvCarName.context,
                        R.drawable.mcbd__gengduo_black,
                        ContextCompat.getColor(holder.tvCarName.context, R.color.mcbd__black_40)
                ),
                null
        )
        holder.tvCarName.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击切换车型", "车型列表")
            modelClickListener?.onChangeSerial(item)
        }

        // Both the null check and hasValidData() must pass before the three prices are formatted
        // and shown.
        if (modelReferencePrice != null && modelReferencePrice.hasValidData()) {
            holder.layoutChartPriceContainer.visibility = View.VISIBLE
            holder.tvChartMinPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.minPrice)
            holder.tvChartMaxPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.maxPrice)
            holder.tvChartPrice.text = McbdUtils.formatPriceWithW(modelReferencePrice.referencePrice)
            // The report URL is built from this row's model id.
            holder.layoutCharPrice.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击参考成交价", "车型列表")
                UrlRouter.openUrl("http://share.m.example/activity.example/car-type-price-report?carId=" + model.id, true)
            }
        } else {
            holder.layoutChartPriceContainer.visibility = View.GONE
            // The listener is cleared so that a recycled row whose chart is hidden cannot still
            // open another car's report.
            holder.layoutCharPrice.setOnClickListener(null)
        }

        // The line is hidden when there is no dealer, and also when a dealer exists but
        // localDealerPrice is zero or negative.
        if (dealer != null && item.localDealerPrice > 0) {
            holder.tvDealerPrice.text = "本地最低价：" + McbdUtils.formatPriceWithW(item.localDealerPrice)
            holder.tvDealerPrice.visibility = View.VISIBLE
        } else {
            holder.tvDealerPrice.visibility = View.GONE
        }
        // The inquiry event is logged even when there is no dealer; the dealer id then falls back
        // to 0L.
        holder.layoutAskPrice.setOnClickListener {
            UserBehaviorStatisticsUtils.onEventClickInquiry(
                    statProvider, OrderType.GET_PRICE,
                    model.serialId, model.id, dealer?.id ?: 0L, EntrancePage.Second.WBGCF.entrancePage)
            modelClickListener?.onAskPrice(item)
        }
        // Unlike the other handlers, this one logs no statistics event before forwarding.
        holder.tvSelectPlan.setOnClickListener {
            modelClickListener?.onSelectPlan(item)
        }

        // The same actualPriceEntrance both fills the view and supplies the actionUrl that a click
        // navigates to.
        holder.dealerPriceView.updateViewAndData(item.actualPriceEntrance)
        holder.dealerPriceView.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击最新成交价")
            UrlRouter.navigate(item.actualPriceEntrance.actionUrl)
        }
    }

    /**
     * All views are looked up once, when the holder is created, so each bind reuses the references
     * without searching the layout again. Each findViewById call takes its view type from the
     * declared field type.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivCarImage: ImageView
        internal val tvSeriesName: TextView
        internal val tvCarName: TextView
        internal val tvDealerPrice: TextView
        internal val layoutChartPriceContainer: View
        internal val tvChartMinPrice: TextView
        internal val tvChartMaxPrice: TextView
        internal val layoutCharPrice: View
        internal val tvChartPrice: TextView
        internal val layoutAskPrice: View
        internal val dealerPriceView: GetDealerPriceView
        internal val tvSelectPlan: TextView

        internal val ivDelete: ImageView

        init {
            ivCarImage = itemView.findViewById(R.id.iv_buy_car_guide_step_four_item_car_image)
            tvSeriesName = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_series_name)
            tvCarName = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_car_name)
            layoutChartPriceContainer = itemView.findViewById(R.id.layout_buy_car_guide_step_four_item_chart_price_container)
            tvChartMinPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_chart_min_price)
            tvChartMaxPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_chart_max_price)
            layoutCharPrice = itemView.findViewById(R.id.layout_buy_car_guide_step_four_item_chart_price)
            tvChartPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_chart_price)
            dealerPriceView = itemView.findViewById(R.id.dealerPriceView)
            tvSelectPlan = itemView.findViewById(R.id.tv_select_plan)
            tvDealerPrice = itemView.findViewById(R.id.tv_buy_car_guide_step_four_item_dealer_price)
            layoutAskPrice = itemView.findViewById(R.id.layout_buy_car_guide_step_four_item_dealer_ask_price)
            ivDelete = itemView.findViewById(R.id.iv_selected_car_delete)
        }
    }

    /**
     * Each callback receives the whole bound entity, so the host can act on its model, dealer or
     * prices without keeping its own copy.
     */
    interface OnModelClickListener {
        fun onChangeSerial(car: CarPriceEntity)

        fun onAskPrice(car: CarPriceEntity)

        fun onSelectPlan(car: CarPriceEntity)

        fun onDeleteModel(car: CarPriceEntity)
    }
}
