/*
 * A price filter panel for a car-selection screen. A row of preset price chips and a two-thumb
 * seek bar both edit the same minPrice/maxPrice pair, and updatePriceView turns that pair into a
 * summary label. Chip clicks move the seek bar thumbs, while user drags on the seek bar deselect
 * every chip. Ongoing changes go to onPriceIndeterminateChanged, and tapping the result area
 * confirms through onPriceSelected; both report an upper bound equal to mMax as 0. showLoading and
 * showResult let the caller show the match count for the current range.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.DimensionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.model.entity.PriceRange
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.McbdAnimationUtils
import com.solvino.qichebaojia.lib.widget.HorizontalElementView
import com.solvino.qichebaojia.lib.widget.seekbar.BubbleSeekBar

import java.util.Locale

class SelectPriceLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Tick labels handed to the seek bar; the last value equals mMax.
     */
    private val seekTextArray = arrayOf(0, 5, 10, 15, 20, 40, 60, 80, 100, 120, 140, 160)
    /**
     * mMin and mMax bound every stored range, and a max equal to mMax is treated as having no
     * upper limit.
     */
    private var mMin: Long = 0
    private var mMax: Long = 160

    /**
     * Picks the label from the pair: 0 with 0 or mMax gives the whole-range text, 0 and 30 gives
     * "30万以下", 20 and mMax gives "20万以上", and 10 and 20 gives "10-20万".
     */
    private fun updatePriceView() {
        when {
            minPrice == 0L && (maxPrice == 0L || maxPrice == mMax) -> tvPrice.text = "全部价格"
            minPrice == 0L -> tvPrice.text = maxPrice.toString() + "万以下"
            maxPrice == 0L || maxPrice == mMax -> tvPrice.text = minPrice.toString() + "万以上"
            else -> tvPrice.text = "$minPrice-${maxPrice}万"
        }
    }

    /**
     * Paired with showResult, which hides the loading view again.
     */
    fun showLoading() {
        vResultLoading.visibility = View.VISIBLE
        tvResult.text = "正在筛选"
    }

    /**
     * A zero or negative count shows the no-match text instead of a number.
     */
    fun showResult(count: Int) {
        vResultLoading.visibility = View.GONE
        if (count > 0)
            tvResult.text = String.format(Locale.getDefault(), "有 %d 款车符合条件", count)
        else
            tvResult.text = "未找到符合条件的车型"
    }

    /**
     * Clamps the range, then syncs the chips, the seek bar and the label without notifying the
     * listener. Example: (-5, 0) becomes 0..160, and (20, 10) becomes 20..160, because a max not
     * above the min falls back to mMax.
     */
    fun updatePrice(min: Long, max: Long) {
        minPrice = if (min < mMin) mMin else min
        maxPrice = if (max <= minPrice || max > mMax) mMax else max
        for (i in 0 until hevPrice.getChildCount()) {
            val view = hevPrice.getChildAt(i)
            // Children without a PriceRange tag keep their current selection state.
            if (view != null && view.tag != null && view.tag is PriceRange) {
                val priceRange = view.tag as PriceRange
                // Only an exact match on both bounds is selected, so 20..160 does not select a
                // 20..40 chip.
                if (priceRange.min == minPrice && priceRange.max == maxPrice) {
                    McbdAnimationUtils.animSelectView(view)
                    view.isSelected = true
                } else {
                    view.isSelected = false
                }
            }
        }
        seekBar.setLeftAndRightProgress(minPrice, maxPrice)
        updatePriceView()
    }

    private val hevPrice: HorizontalElementView<PriceRange>
    private val tvPrice: TextView
    private val seekBar: BubbleSeekBar
    private val layoutResult: View
    private val vResultLoading: View
    private val tvResult: TextView
    /**
     * The current range, shared by the chips, the seek bar, the label and the listener callbacks;
     * 0 is a valid min.
     */
    private var minPrice: Long = 0
    private var maxPrice: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.mcbd__condition_select_price_layout, this)
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        isClickable = true
        hevPrice = findViewById(R.id.hev_price)
        tvPrice = findViewById(R.id.tv_price)
        seekBar = findViewById(R.id.seekBar)
        layoutResult = findViewById(R.id.layout_result)
        vResultLoading = findViewById(R.id.v_result_loading)
        tvResult = findViewById(R.id.tv_result)
        // getView tags each chip with its PriceRange, which updatePrice reads back to find a
        // match.
        hevPrice.setAdapter(object : HorizontalElementView.HEMAdapter<PriceRange> {

            override fun getView(childView: View, priceRange: PriceRange, position: Int) {

                val defaultPadding = DimensionUtils.dip2px(6f)
                childView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
                val tvPriceName = childView.findViewById<TextView>(R.id.tv_condition_select_car_item_name)

                // The leading full-range entry added below gets the whole-range label instead of
                // its toString text.
                tvPriceName?.text = if (priceRange.min == mMin && priceRange.max == mMax) "全部价格" else priceRange.toString()
                childView.tag = priceRange
            }
        })
        hevPrice.setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<PriceRange> {

            override fun onItemClick(childView: View, data: List<PriceRange>?, priceRange: PriceRange, position: Int) {

                McbdAnimationUtils.animSelectView(childView)
                // Starts from the full range, so tapping an already selected chip clears the price
                // filter.
                minPrice = 0
                maxPrice = mMax
                if (childView.isSelected) {
                    childView.isSelected = false
                } else {
                    unSelectAllPriceTag()
                    childView.isSelected = true
                    minPrice = priceRange.min
                    maxPrice = priceRange.max
                }
                if (minPrice < mMin)
                    minPrice = mMin
                // Here a max at or below mMin resets to mMax, whereas updatePrice compares the max
                // against minPrice.
                if (maxPrice <= mMin || maxPrice > mMax)
                    maxPrice = mMax
                seekBar.setLeftAndRightProgress(minPrice, maxPrice)
                // A max equal to mMax is reported as 0; for example, a 20..160 chip reports (20,
                // 0).
                onPriceSelectedListener?.onPriceIndeterminateChanged(PriceRange(minPrice, if (maxPrice < mMax) maxPrice else 0))
                updatePriceView()

                val tvPriceName = childView.findViewById<TextView>(R.id.tv_condition_select_car_item_name)
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击${tvPriceName.text}", eventSection)
            }
        })
        // The first chip always spans the full mMin..mMax range.
        val dataList = arrayListOf(PriceRange(mMin, mMax))
        dataList.addAll(ConditionSelectionCarConditions.CONDITION_PRICE)
        hevPrice.setData(dataList)
        seekBar.setLineTextList(seekTextArray)
        seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {

            override fun onLeftAndRightProgressChanged(bubbleSeekBar: BubbleSeekBar, leftProgress: Int, rightProgress: Int, fromUser: Boolean) {
                // Only changes flagged fromUser that differ from the stored pair update the range
                // and clear the chip selection.
                if (fromUser && (minPrice != leftProgress.toLong() || maxPrice != rightProgress.toLong())) {
                    minPrice = leftProgress.toLong()
                    maxPrice = rightProgress.toLong()
                    unSelectAllPriceTag()
                    updatePriceView()
                }
            }

            // Stores the final thumb positions whatever their source, but only user drags are
            // logged and reported to the listener.
            override fun getLeftAndRightProgressOnFinally(bubbleSeekBar: BubbleSeekBar, leftProgress: Int, rightProgress: Int, fromUser: Boolean) {
                minPrice = leftProgress.toLong()
                maxPrice = rightProgress.toLong()
                if (fromUser) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "滑动价格滑块", eventSection)
                    onPriceSelectedListener?.onPriceIndeterminateChanged(PriceRange(minPrice, if (maxPrice < mMax) maxPrice else 0))
                }
            }

            override fun getLeftThumbProgress(progress: Int): String {
                return "="
            }

            override fun getRightThumbProgress(progress: Int): String {
                return "="
            }

            override fun getBubbleFormatProgress(progress: Int): String {
                // Values at or beyond mMax show as mMax followed by a plus sign.
                return if (progress >= mMax) {
                    mMax.toString() + "万+"
                } else progress.toString() + "万"
            }
        })
        // Confirms the current range, using the same mapping of mMax to 0 as the intermediate
        // callbacks.
        layoutResult.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击符合条件按钮", eventSection)
            onPriceSelectedListener?.onPriceSelected(PriceRange(minPrice, if (maxPrice < mMax) maxPrice else 0))
        }
        // Sets the first label; with both bounds at 0 it shows the whole-range text.
        updatePriceView()
    }

    /**
     * Stays null until the host assigns it; every callback reaches it through a safe call.
     */
    var onPriceSelectedListener: OnPriceSelectedListener? = null
    var statProvider: UserBehaviorStatProviderA? = null
    val eventSection = "价格弹窗"

    /**
     * Clears every child, tagged or not, whenever the range no longer comes from a single chip.
     */
    private fun unSelectAllPriceTag() {
        for (i in 0 until hevPrice.getChildCount()) {
            val view = hevPrice.getChildAt(i)
            if (view != null) {
                view.isSelected = false
            }
        }
    }
}
