/*
 * Hosts the first step of a guided car-buying flow, where the user picks a price band on a
 * two-thumb slider, toggles up to two purpose tags, or taps a recommended tag. initViews restores
 * the saved purposes, wires the widgets and creates the presenter. initData then seeds the slider
 * from the shared BuyCarGuideModel and asks the presenter for the tag lists, which come back
 * through the IBuyCarGuideStepOneView callbacks. Either exit path writes its choices into the
 * model, saves it, and tells BuyCarGuideActivity to advance.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.one

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.one.presenter.BuyCarGuideStepOnePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.one.view.IBuyCarGuideStepOneView
import com.solvino.qichebaojia.lib.model.entity.BuyCarPurposeEntity
import com.solvino.qichebaojia.lib.model.entity.PriceRange
import com.solvino.qichebaojia.lib.model.entity.event.HomeGuideSyncEvent
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.event.EventUtils
import com.solvino.qichebaojia.lib.widget.HorizontalElementView
import com.solvino.qichebaojia.lib.widget.seekbar.BubbleSeekBar

import java.util.ArrayList
import java.util.LinkedList

class BuyCarGuideStepOneFragment : BaseFragment(), IBuyCarGuideStepOneView {
    /**
     * Marks on the slider, in units of 万. There are twelve marks from 0 to 160, and the last one
     * equals mMax, so a thumb at the right end means no upper limit.
     */
    private val seekTextArray = arrayOf(0, 5, 10, 15, 20, 40, 60, 80, 100, 120,
            140, 160)

    /**
     * These are mutable statics shared by every instance. mMax is the value that the bubble text
     * and updatePriceView treat as open-ended.
     */
    companion object {
        @JvmStatic
        var mMin: Long = 0 // 最小价格
        @JvmStatic
        var mMax: Long = 160 // 最大价格
    }

    override fun getStatName(): String? = "五步购车法第一步页"

    /**
     * These hold the current slider values. They start at 0 until initData copies them from the
     * model or from PriceRange.
     */
    private var minPrice: Long = 0 // 最小价格
    private var maxPrice: Long = 0 // 最大价格

    private lateinit var tvPrice: TextView
    private lateinit var seekBar: BubbleSeekBar
    private lateinit var hevSelectPurpose: HorizontalElementView<BuyCarPurposeEntity>
    private lateinit var tvDoSelectCar: TextView
    private lateinit var hevRecommendCar: HorizontalElementView<BuyCarPurposeEntity>
    private val purposeList = mutableListOf<BuyCarPurposeEntity>()
    private val recommendList: MutableList<BuyCarPurposeEntity> = ArrayList()

    /**
     * Holds the selected purpose tags in click order, oldest at the head, at most two. The adapter
     * reads it to mark tags as selected.
     */
    private val purposeInOne: LinkedList<BuyCarPurposeEntity> = LinkedList()
    /**
     * Only the recommend-tag exit path sets this and passes it to the model.
     */
    private var recommendInOne: BuyCarPurposeEntity? = null

    private lateinit var presenter: BuyCarGuideStepOnePresenter

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    /**
     * Shows the loader again and reruns initData, which also resets the slider from the model.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    /**
     * A null or empty reply leaves the current recommendations in place. This callback does not
     * change the loading state.
     */
    override fun onGetRecommend(itemList: List<BuyCarPurposeEntity>?) {
        if (CollectionUtils.isNotEmpty(itemList)) {
            recommendList.clear()
            recommendList.addAll(itemList!!)
            hevRecommendCar.setData(recommendList)
        }
    }

    /**
     * This callback calls showContent even when the list is empty, so it is the reply that
     * dismisses the loader.
     */
    override fun onGetPurpose(itemList: List<BuyCarPurposeEntity>?) {
        if (CollectionUtils.isNotEmpty(itemList)) {
            purposeList.clear()
            purposeList.addAll(itemList!!)
            hevSelectPurpose.setData(purposeList)
        }

        showContent()
    }

    override fun onGetPurposeError(msg: String?) {
        showError()
    }

    override fun onGetPurposeNetError(msg: String?) {
        showNetError()
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The saved purposes are restored before the adapter is set, so tags that were picked
        // earlier render as selected on first bind.
        val purposeInMemory = BuyCarGuideModel.get().purposeInOne

        if (purposeInMemory != null) {
            purposeInOne.clear()
            purposeInOne.addAll(purposeInMemory)
        }

        val view = inflater.inflate(R.layout.mcbd__buy_car_guide_step_one_frag, container, false)

        with(view) {
            tvPrice = findViewById(R.id.tv_price)
            seekBar = findViewById(R.id.seekBar)
            hevSelectPurpose = findViewById(R.id.hev_select_purpose)
            tvDoSelectCar = findViewById(R.id.tv_do_select_car)
            hevRecommendCar = findViewById(R.id.hev_recommend_car)

            hevRecommendCar.apply {
                setAdapter(object : HorizontalElementView.HEMAdapter<BuyCarPurposeEntity> {
                    override fun getView(contentView: View, data: BuyCarPurposeEntity?, position: Int) {
                        val textView = contentView.findViewById<TextView>(R.id.tv_select_recommend)
                        if (data is BuyCarPurposeEntity) {
                            textView.text = data.label
                        }
                    }
                })
                // A tap on a recommended tag leaves the step at once through group 1, without
                // saving the price or the purposes.
                setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<BuyCarPurposeEntity> {
                    override fun onItemClick(view: View?, dataList: MutableList<BuyCarPurposeEntity>?, data: BuyCarPurposeEntity?, position: Int) {
                        UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepOneFragment, "点击为你推荐标签")

                        if (data is BuyCarPurposeEntity) {
                            recommendInOne = data
                            readyToGoNextStep(1)
                        }
                    }
                })
            }

            seekBar.apply {
                setLineTextList(seekTextArray)
                setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                    override fun onLeftAndRightProgressChanged(bubbleSeekBar: BubbleSeekBar, leftProgress: Int, rightProgress: Int, fromUser: Boolean) {
                        // Skips updates that the code itself made and repeats of the same pair.
                        // This avoids redrawing the label for every move event.
                        if (fromUser && (minPrice != leftProgress.toLong() || maxPrice != rightProgress.toLong())) {
                            minPrice = leftProgress.toLong()
                            maxPrice = rightProgress.toLong()

                            updatePriceView()
                        }
                    }

                    // This is the final position. It is stored whether or not the user moved it,
                    // but only a user drag is logged.
                    override fun getLeftAndRightProgressOnFinally(bubbleSeekBar: BubbleSeekBar, leftProgress: Int, rightProgress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepOneFragment, "滑动价格滑块")
                        }
                        minPrice = leftProgress.toLong()
                        maxPrice = rightProgress.toLong()

                        updatePriceView()
                    }

                    // Any value at or above mMax shows as "160万+". For example, 40 shows as "40万".
                    override fun getBubbleFormatProgress(progress: Int): String {
                        return if (progress >= mMax) {
                            ("" + mMax + "万+").toString()
                        } else {
                            ("" + progress + "万").toString()
                        }
                    }

                    // Both thumbs show the same fixed glyph, whatever the progress.
                    override fun getLeftThumbProgress(progress: Int): String {
                        return "="
                    }

                    override fun getRightThumbProgress(progress: Int): String {
                        return "="
                    }
                })
            }

            hevSelectPurpose.apply {
                setAdapter(object : HorizontalElementView.HEMAdapter<BuyCarPurposeEntity> {
                    override fun getView(contentView: View, data: BuyCarPurposeEntity?, position: Int) {
                        val textView = contentView.findViewById<TextView>(R.id.tv_select_purpose)

                        // A tag is drawn as selected when its id matches any entry in
                        // purposeInOne. The match is by id, not by object identity.
                        if (data is BuyCarPurposeEntity) {
                            textView.text = data.label

                            var selected = false

                            // 从purposeInOne判断是否被选中
                            for (p in purposeInOne) {
                                if (p.id == data.id) {
                                    selected = true
                                }
                            }

                            textView.isSelected = selected
                        }

                    }
                })
                // After the toggle the whole list is rebound, so the selected state of each tag is
                // recomputed from purposeInOne.
                setOnItemClickListener(object : HorizontalElementView.HEMOnItemClickListener<BuyCarPurposeEntity> {
                    override fun onItemClick(view: View?, dataList: MutableList<BuyCarPurposeEntity>?, data: BuyCarPurposeEntity?, position: Int) {
                        UserBehaviorStatisticsUtils.onEvent(this@BuyCarGuideStepOneFragment, "点击用途标签")

                        if (data is BuyCarPurposeEntity) {
                            addOrRemoveCarPurpose(data)
                            hevSelectPurpose.notifyDataSetChanged()
                        }
                    }
                })
            }

            // The main button leaves the step through group 2 and saves the price and the
            // purposes.
            tvDoSelectCar.setOnClickListener {
                readyToGoNextStep(2)
            }
        }

        // The presenter is created last. initData uses both seekBar and presenter, so it must run
        // after initViews.
        presenter = BuyCarGuideStepOnePresenter().also {
            it.setView(this)
        }

        return view
    }

    override fun initData() {
        // Both model prices are negative only when no price has been saved yet. In that case the
        // default range from PriceRange is used. Otherwise the saved range is restored.
        if (BuyCarGuideModel.get().minPrice < 0 && BuyCarGuideModel.get().maxPrice < 0) {
            val priceRange = PriceRange.getCurrentPriceRange()
            minPrice = priceRange.min
            maxPrice = PriceRange.getCurrentPriceRange().max
            seekBar.setLeftAndRightProgress(minPrice, maxPrice)
        } else {
            minPrice = BuyCarGuideModel.get().minPrice
            maxPrice = BuyCarGuideModel.get().maxPrice
            seekBar.setLeftAndRightProgress(minPrice, maxPrice)
        }

        // Two requests are sent with different arguments. Their replies arrive through
        // onGetPurpose and onGetRecommend.
        presenter.getBuyCarPurpose(6)
        presenter.getBuyCarPurpose(5)

    }

    private fun updatePriceView() {
        // Zero or mMax at the top counts as no upper bound. Traces: (0,160) gives "全部价格", (0,40)
        // gives "40万以下", (20,160) gives "20万以上", and (10,40) gives "10-40万".
        if (minPrice == 0L && (maxPrice == 0L || maxPrice == mMax)) {
            tvPrice.text = "全部价格"
        } else if (minPrice == 0L) {
            tvPrice.text = "" + maxPrice + "万以下"
        } else if (maxPrice == 0L || maxPrice == mMax) {
            tvPrice.text = "" + minPrice + "万以上"
        } else {
            tvPrice.text = "" + minPrice + "-" + maxPrice + "万"
        }
    }

    /**
     * This toggles by id. For example, with [A,B] selected, tapping C pops the oldest to give
     * [B,C], and tapping B then gives [C].
     */
    private fun addOrRemoveCarPurpose(data: BuyCarPurposeEntity) {
        var isPopRequired = false

        for (purpose in purposeInOne) {
            if (purpose.id == data.id) {
                isPopRequired = true
            }
        }

        // 已选中则移除，否则加入末尾，最多保留两个
        if (isPopRequired) {
            // The scan stops at the first match, which is enough because adding never creates a
            // duplicate id.
            var position = 0
            val size = purposeInOne.size

            while (position < size) {
                val id = purposeInOne[position].id

                if (id == data.id) {
                    purposeInOne.removeAt(position)
                    break
                }

                position++
            }
        } else {
            // When two are already held, the head (the earliest pick) is dropped before the new
            // tag is added.
            if (CollectionUtils.size(purposeInOne) >= 2) {
                purposeInOne.pop()
            }

            purposeInOne.addLast(data)
        }
    }


    /**
     * Group 1 stores only the recommended tag. Any other value stores the price range and a copy
     * of the purposes.
     */
    private fun readyToGoNextStep(groupNumberInOne: Int) {

        if (groupNumberInOne == 1) {
            BuyCarGuideModel.get().recommendInOne = recommendInOne
        } else {
            BuyCarGuideModel.get().minPrice = minPrice
            BuyCarGuideModel.get().maxPrice = maxPrice
            // A copy is saved so that later toggles in this fragment do not change the model's
            // list.
            BuyCarGuideModel.get().purposeInOne = LinkedList(purposeInOne)
        }

        // 已经选择第一步第几组了
        BuyCarGuideModel.get().groupNumberInOne = groupNumberInOne

        // The model is saved before navigation, so the next step reads the choices just written.
        BuyCarGuideModel.get().save()

        // Outside BuyCarGuideActivity the choices are still saved, but nothing is logged, the flow
        // does not advance, and no sync event is sent.
        if (activity is BuyCarGuideActivity) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击帮我选车")
            (activity as BuyCarGuideActivity).next()

            EventUtils.send(activity, HomeGuideSyncEvent())
        }
    }

}
