/*
 * Binds each RecommendCar into one card of a RecyclerView list for step three of the car-buying
 * guide, filling in the image, names, price and discount and wiring the shortcut buttons.
 * Selection is not stored in the holder but in the selectedCarIdInThree set of the
 * BuyCarGuideModel singleton, keyed by model id, so updateSelectedState reads that set on every
 * bind and after every tap. Tapping the check view toggles the id through select or unSelect,
 * which then ping selectListener, while the change button passes the item to changeListener. Every
 * tap also records a user-behaviour event through statProvider before acting.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three

import android.graphics.Typeface
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import navigation.UrlRouter
import cn.callalin.android.qichetoutiao.lib.news.ZalvinixSerialVideoActivity
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialCoverImageView
import com.solvino.qichebaojia.lib.app.configuration.HighlightConfigurationActivity
import com.solvino.qichebaojia.lib.model.entity.RecommendCar
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder
import com.solvino.qichebaojia.lib.utils.McbdUtils
import me.drakeet.multitype.ItemViewBinder

class ModelItemViewBinder(
    private val activity: FragmentActivity?,
    private val statProvider: UserBehaviorStatProviderA,
) : ItemViewBinder<RecommendCar, ModelItemViewBinder.ViewHolder>() {

    /**
     * Receives the bound item when its change button is tapped; while null, the tap is only
     * logged.
     */
    internal var changeListener: OnChangeModelListener? = null
    /**
     * Called after each toggle with no arguments, so a receiver must read the new selection from
     * BuyCarGuideModel itself.
     */
    internal var selectListener: OnSelectModelListener? = null

    fun setChangeListener(listener: OnChangeModelListener) {
        changeListener = listener
    }

    fun setSelectListener(listener: OnSelectModelListener) {
        selectListener = listener
    }

    /**
     * The id is added before notifying, so the listener already sees the updated set.
     */
    internal fun select(item: RecommendCar) {
        BuyCarGuideModel.get().addSelectedCarIdInThree(item.model.id)
        selectListener?.onSelectModel()
    }

    /**
     * Mirrors select: removal happens first, then the same listener is notified.
     */
    internal fun unSelect(item: RecommendCar) {
        BuyCarGuideModel.get().removeSelectedCarIdInThree(item.model.id)
        selectListener?.onSelectModel()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_three_model_item, parent, false))
    }

    /**
     * Also runs for recycled holders, so every click listener is replaced here and never keeps a
     * closure over a previous item.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RecommendCar) {
        val carEntity = item.model
        updateSelectedState(item, holder.tvCheck)
        holder.tvCheck.setOnClickListener(View.OnClickListener {
            // The check reads the shared set at click time rather than the state seen at bind, so
            // a selection changed elsewhere is honoured.
            if (BuyCarGuideModel.get().selectedCarIdInThree.contains(item.model.id)) {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "取消选中车型")
                unSelect(item)
            } else {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "选中车型")
                select(item)
            }
            // The view is refreshed directly because nothing here asks the adapter to rebind the
            // row.
            updateSelectedState(item, holder.tvCheck)
        })
        // The frame callback ignores index and total and just logs a swipe event whenever it
        // fires.
        holder.ivImage.displayAppearanceImage(holder.vImageMark, item.appearanceImage, carEntity.imageUrl, false, true, null, SerialCoverImageView.OnFrameChangedListener { index, total ->
            UserBehaviorStatisticsUtils.onEvent(statProvider, "滑动查看全景图")
        })
        holder.tvSeriesName.text = carEntity.serialName
        // The year and name are joined with a year suffix, so year 2018 and name X display as
        // "2018款 X".
        holder.tvModelName.text = carEntity.year.toString() + "款 " + carEntity.name
        holder.layoutCarParam.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车型")
            CarDetailActivity.launch(holder.tvModelName.context, carEntity)
        }
        val sb = McbdSpannableStringBuilder()
        // Zero or negative prices show a no-quote label; a positive price is drawn bold at 15dp,
        // followed by an unstyled unit.
        if (carEntity.price > 0) {
            sb.append(McbdUtils.formatPriceWithOutW(carEntity.price), StyleSpan(Typeface.BOLD), AbsoluteSizeSpan(15, true)).append(" 万")
            holder.tvPrice.text = sb
        } else {
            holder.tvPrice.text = "暂无报价"
        }
        // A maxDecline of zero or less hides the discount with GONE, so it takes no space in the
        // layout.
        if (item.maxDecline > 0) {
            holder.tvDiscount.visibility = View.VISIBLE
            holder.tvDiscount.text = "综合优惠 ↓ " + McbdUtils.formatPriceWithW(item.maxDecline)
        } else {
            holder.tvDiscount.visibility = View.GONE
        }
        val videoText = McbdSpannableStringBuilder()
        // Each shortcut has a title line and a grey 12dp subtitle; the colour is resolved from
        // tvVideo's context for all three.
        videoText.append("评测详解\n").append("编辑说车", ForegroundColorSpan(ContextCompat.getColor(holder.tvVideo.context, R.color.mcbd__black_40)), AbsoluteSizeSpan(12, true))
        holder.tvVideo.text = videoText
        holder.tvVideo.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击评测详解")
            // Only the serial id and name are passed, with no context from this holder.
            ZalvinixSerialVideoActivity.launch(carEntity.serialId, carEntity.serialName)
        }
        val highlightText = McbdSpannableStringBuilder()
        highlightText.append("亮点配置\n").append("车系配置精选", ForegroundColorSpan(ContextCompat.getColor(holder.tvVideo.context, R.color.mcbd__black_40)), AbsoluteSizeSpan(12, true))
        holder.tvHighlight.text = highlightText
        holder.tvHighlight.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击亮点配置")
            HighlightConfigurationActivity.launch(holder.tvHighlight.context, carEntity.serialId)
        }
        val hedgeRateText = McbdSpannableStringBuilder()
        hedgeRateText.append("保值率\n").append("车辆保值情况", ForegroundColorSpan(ContextCompat.getColor(holder.tvVideo.context, R.color.mcbd__black_40)), AbsoluteSizeSpan(12, true))
        holder.tvHedgeRate.text = hedgeRateText
        holder.tvHedgeRate.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击保值率")
            // Opens the hedge-ratio web page for this serial
            val url = "http://share.example/activity/hedge-ratio/detail.html?pg=detail&shareProduct=app&shareKey=hedge-ratio&placeKey=hedge-ratio&serialId=" + carEntity.serialId
            // The serial id is appended to the end of the query string before routing.
            UrlRouter.navigate(holder.tvHedgeRate.context, url)
        }
        holder.tvChangeCar.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击更换车型")
            changeListener?.onChange(item)
        }
    }

    /**
     * isSelected drives the view's selector drawables; the selected state shows the added label
     * with no icon, and the unselected state shows the pick label with an add icon on the left.
     */
    private fun updateSelectedState(item: RecommendCar, tvSelect: TextView?) {
        if (BuyCarGuideModel.get().selectedCarIdInThree.contains(item.model.id)) {
            tvSelect!!.isSelected = true
            tvSelect.text = "已添加"
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            tvSelect!!.isSelected = false
            tvSelect.text = "精选"
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__step_add, 0, 0, 0)
        }
    }

    interface OnChangeModelListener {
        fun onChange(model: RecommendCar)
    }

    interface OnSelectModelListener {
        fun onSelectModel()
    }

    /**
     * Views are looked up once per holder; because the properties are non-null, a missing id in
     * the layout fails when the holder is constructed, not later at bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val rootView: View = itemView.findViewById(R.id.rootView)
        internal val layoutCarParam: View = itemView.findViewById(R.id.layout_car_param)
        internal val ivImage: SerialCoverImageView = itemView.findViewById(R.id.iv_buy_car_guide_step_three_item_image)
        internal val vImageMark: View = itemView.findViewById(R.id.iv_buy_car_guide_step_three_item_360_mark)
        internal val tvSeriesName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_series_name)
        internal val tvModelName: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_model_name)
        internal val tvPrice: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_price)
        internal val tvCheck: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_check)
        internal val tvVideo: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_video)
        internal val tvHighlight: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_highlight)
        internal val tvHedgeRate: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_hedge_rate)
        internal val tvChangeCar: TextView = itemView.findViewById(R.id.tv_buy_car_guide_step_three_item_change_car)
        internal val tvDiscount: TextView = itemView.findViewById(R.id.tv_discount)
    }
}
