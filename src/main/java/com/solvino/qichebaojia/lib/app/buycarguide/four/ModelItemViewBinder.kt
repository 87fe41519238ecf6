/*
 * Binds one car model's price data to a RecyclerView row in the multitype list. Each bind fills
 * the model's image and names, then shows or hides the reference-price chart and the local dealer
 * price, and wires click handlers. The handlers log a user-behaviour event through statProvider,
 * then open a screen or URL, or notify the host through one of the two listener interfaces.
 * Choosing a plan also writes the model id into the shared BuyCarGuideModel before the host is
 * told.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four

import navigation.UrlRouter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.GetDealerPriceView
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage
import com.solvino.qichebaojia.lib.model.entity.CarEntity
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.model.entity.DealerEntity
import com.solvino.qichebaojia.lib.model.entity.ReferencePrice
import com.solvino.qichebaojia.lib.order.OrderType
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils
import com.solvino.qichebaojia.lib.utils.McbdUtils


import me.drakeet.multitype.ItemViewBinder

/**
 * 车款 item
 */
class ModelItemViewBinder(
        internal val statProvider: UserBehaviorStatProviderA
) : ItemViewBinder<CarPriceEntity, ModelItemViewBinder.ViewHolder>() {

    /**
     * Set by the host; while null, tapping the ask-price area only logs the inquiry event.
     */
    internal var askPriceListener: OnAskPriceListener? = null
    /**
     * Optional callback fired after the tapped model's id is stored in BuyCarGuideModel; while
     * null, the selection is stored but nobody is notified.
     */
    internal var selectModelListener: OnSelectModelListener? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the inflated root its layout params.
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_four_model_item, parent, false))
    }

    /**
     * Every listener is set again on each bind, so its closure captures this row's item rather
     * than one left over from a recycled holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CarPriceEntity) {
        val model: CarEntity = item.getModel()
        val dealer: DealerEntity? = item.getDealer()
        val modelReferencePrice: ReferencePrice? = item.getModelReferencePrice()

        // 车型信息
        ImageUtils.displayImage(holder.ivCarImage, model.getSerialLogoUrl())
        holder.tvSeriesName.text = model.getSerialName()
        // Prefixes the year with the 款 suffix, e.g. year 2018 and name "X" give "2018款 X".
        holder.tvCarName.text = "${model.getYear()}款 " + model.getName()
        // Puts a tinted arrow drawable at the right end of the car name, tinted with the 40% black
        // colour resolved from the view's context.
        holder.tvCarName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                McbdUtils.tintDrawable(
                        holder.tvCarName.context,
                        R.drawable.mcbd__gengduo_black,
                        ContextCompat.getColor(holder.tvCarName.context, R.color.mcbd__black_40)),
                null)
        holder.tvCarName.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车型")
            CarDetailActivity.launch(holder.tvCarName.context, model)
        }

        // 车型报价
        if (modelReferencePrice != null && modelReferencePrice.hasValidData()) {
            // The chart only appears when a reference price exists and reports valid data; its
            // min, max and reference values are formatted by the same price formatter.
            holder.layoutChartPriceContainer.setVisibility(View.VISIBLE)
            holder.tvChartMinPrice.setText(McbdUtils.formatPriceWithW(modelReferencePrice.minPrice))
            holder.tvChartMaxPrice.setText(McbdUtils.formatPriceWithW(modelReferencePrice.maxPrice))
            holder.tvChartPrice.setText(McbdUtils.formatPriceWithW(modelReferencePrice.referencePrice))

            // Opens the model's price report page, with the model id appended as the carId query
            // value.
            holder.layoutCharPrice.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击全国参考成交价")
                UrlRouter.openUrl(
                        "http://share.m.pricehub.example/activity.pricehub.example/car-type-price-report?carId="
                        + model.id, true)
            }
        } else {
            // Hiding and clearing the listener both matter: a recycled holder would otherwise keep
            // the previous row's visible chart and its click target.
            holder.layoutChartPriceContainer.setVisibility(View.GONE)
            holder.layoutCharPrice.setOnClickListener(null)
        }

        // 经销商报价
        if (dealer != null && item.getLocalDealerPrice() > 0) {
            // The local lowest price is shown only when a dealer is present and the price is above
            // zero; otherwise the line is hidden.
            holder.tvDealerPrice.setText(
                    "本地最低价：" + McbdUtils.formatPriceWithW(item.getLocalDealerPrice()))
            holder.tvDealerPrice.setVisibility(View.VISIBLE)
        } else {
            holder.tvDealerPrice.setVisibility(View.GONE)
        }
        // Logs the inquiry with dealer id 0 when the item has no dealer.
        holder.layoutAskPrice.setOnClickListener {
            // 询底价埋点
            UserBehaviorStatisticsUtils.onEventClickInquiry(statProvider, OrderType.GET_PRICE,
                    model.getSerialId(), model.getId(), dealer?.id ?: 0L, EntrancePage.Second.WBGCF.entrancePage)

            askPriceListener?.onAskPrice(item)
        }

        holder.tvSelectPlan.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击选择购车方案")

            // Replaces the shared selection with a one-element list holding this model's id before
            // the callback runs, so the listener can read it.
            BuyCarGuideModel.get().carIdInFive = listOf(item.getModel().id)
            if (selectModelListener != null) {
                selectModelListener?.onSelectModel()
            }
        }

        // 成交价入口
        holder.dealerPriceView.updateViewAndData(item.getActualPriceEntrance())
        // Navigates to the actionUrl of the same price-entrance object passed to the view above.
        holder.dealerPriceView.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击最新成交价")
            UrlRouter.navigate(item.getActualPriceEntrance().actionUrl)
        }
    }

    /**
     * Looks each child view up once when the holder is created, so binding never searches the view
     * tree.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val ivCarImage: ImageView =
                itemView.findViewById<ImageView>(R.id.iv_buy_car_guide_step_four_item_car_image)
        internal val tvSeriesName: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_series_name)
        internal val tvCarName: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_car_name)
        internal val layoutChartPriceContainer: View =
                itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_chart_price_container)
        internal val tvChartMinPrice: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_min_price)
        internal val tvChartMaxPrice: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_max_price)
        internal val layoutCharPrice: View =
                itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_chart_price)
        internal val tvChartPrice: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_chart_price)
        internal val dealerPriceView: GetDealerPriceView =
                itemView.findViewById<GetDealerPriceView>(R.id.dealerPriceView)
        internal val tvSelectPlan: TextView = itemView.findViewById<TextView>(R.id.tv_select_plan)
        internal val tvDealerPrice: TextView =
                itemView.findViewById<TextView>(R.id.tv_buy_car_guide_step_four_item_dealer_price)
        internal val layoutAskPrice: View =
                itemView.findViewById<View>(R.id.layout_buy_car_guide_step_four_item_dealer_ask_price)
    }

    /**
     * Implemented by the host to react after the model choice is saved.
     */
    interface OnSelectModelListener {
        fun onSelectModel()
    }

    /**
     * Receives the whole price entity of the tapped row.
     */
    interface OnAskPriceListener {
        fun onAskPrice(car: CarPriceEntity)
    }
}
