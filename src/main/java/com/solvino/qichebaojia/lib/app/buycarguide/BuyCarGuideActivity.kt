/*
 * Runs a five-step car-buying guide as a pager that cannot be swiped, with five fixed fragments
 * and a row of five step tabs above it. The pager opens at the page passed to launch(), or else at
 * the furthest step stored in BuyCarGuideModel. Only tabs up to that step are enabled. next()
 * moves ahead one page, unlocks that tab and stores it as the new maxStep, while tab clicks and
 * gotoPage jump straight to a page. Each page change ends with updateStepState, and onDestroy
 * clears seriesIdInTwo and saves the model.
 */
package com.solvino.qichebaojia.lib.app.buycarguide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.widget.CommonViewPager

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.buycarguide.five.BuyCarGuideStepFiveFragment
import com.solvino.qichebaojia.lib.app.buycarguide.four.BuyCarGuideStepFourFragment
import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment
import com.solvino.qichebaojia.lib.app.buycarguide.three.BuyCarGuideStepThreeFragment
import com.solvino.qichebaojia.lib.app.buycarguide.two.BuyCarGuideStepTwoFragment
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

class BuyCarGuideActivity : BaseActivity(), View.OnClickListener {
    /**
     * -1 means no page was requested, so initViews falls back to the model's maxStep.
     */
    private var goToPageIndex: Int = -1

    override fun initContentView(): Int {
        return R.layout.mcbd__buy_car_guide_activity
    }

    private lateinit var pagerGuide: CommonViewPager
    private lateinit var stepViews: Array<TextView>

    /**
     * Built once per activity, and the adapter hands out these same instances, so next() can reach
     * a page's fragment by its index. The order must match the tabs.
     */
    val fragmentList: List<BaseFragment> = listOf<BaseFragment>(
        BuyCarGuideStepOneFragment(),
        BuyCarGuideStepTwoFragment(),
        BuyCarGuideStepThreeFragment(),
        BuyCarGuideStepFourFragment(),
        BuyCarGuideStepFiveFragment()
    )

    override fun getStatName(): String {
        return "五步购车法页"
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun initVariables(bundle: Bundle?) {
        // launch() only puts this extra when the index is non-negative, so -1 here means no page
        // was asked for.
        goToPageIndex = bundle!!.getInt("goToPageIndex", -1)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        title = "五步购车"
        stepViews = arrayOf(
            findViewById<TextView>(R.id.tv_buy_car_guide_step_1),
            findViewById<TextView>(R.id.tv_buy_car_guide_step_2),
            findViewById<TextView>(R.id.tv_buy_car_guide_step_3),
            findViewById<TextView>(R.id.tv_buy_car_guide_step_4),
            findViewById<TextView>(R.id.tv_buy_car_guide_step_5)
        )

        pagerGuide = findViewById(R.id.pager_buy_car_guide)

        // Every tab starts disabled, so only steps already reached can be tapped.
        stepViews.forEach {
            it.setOnClickListener(this)
            it.isEnabled = false
        }

        val maxStep = BuyCarGuideModel.get().maxStep
        // The range is inclusive, so maxStep 2 enables tabs 0, 1 and 2. maxStep must stay within
        // 0..4 to index stepViews.
        for (i in 0..maxStep) {
            stepViews[i].isEnabled = true
        }

        pagerGuide.let {
            // With swiping off, pages change only through tabs, next() and gotoPage.
            it.setScrollable(false)
            it.adapter = PagerAdapter(supportFragmentManager)
            // A limit of 4 keeps all five pages alive around any current page, so none is torn
            // down when jumping between steps.
            it.offscreenPageLimit = 4
            if (goToPageIndex >= 0) {
                it.setCurrentItem(goToPageIndex, false)
            } else {
                it.setCurrentItem(maxStep, false)
            }
        }

        updateStepState()
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment? {
            return fragmentList[position % fragmentList.size]
        }

        override fun getCount(): Int {
            return 5
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        BuyCarGuideModel.get().seriesIdInTwo = null
        BuyCarGuideModel.get().save()
    }

    fun next() {
        // The target fragment is flagged before it is shown. currentItem + 1 must be a valid
        // index, so the current page cannot be the last one.
        fragmentList[pagerGuide.currentItem + 1].setForceLoad(true)
        pagerGuide.setCurrentItem(pagerGuide.currentItem + 1, false)
        // setCurrentItem without smooth scroll has already updated currentItem, so this is the new
        // page.
        stepViews[pagerGuide.currentItem].isEnabled = true
        val m = BuyCarGuideModel.get()
        m.maxStep = pagerGuide.currentItem
        updateStepState()
    }

    fun gotoPage(index: Int) {
        pagerGuide.setCurrentItem(index, false)
        updateStepState()
    }

    private fun updateStepState() {

        val nowStep = pagerGuide.currentItem
        stepViews.forEachIndexed { index, view ->
            view.isSelected = index == nowStep
            // The span string is rebuilt from plain text each call, so spans from earlier calls do
            // not pile up. The first character becomes bold at 17dp.
            val sp = SpannableString(view.text.toString())
            sp.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(AbsoluteSizeSpan(17, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Disabled tabs also get their first character tinted with mcbd__black_40.
            if (!view.isEnabled) {
                sp.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.mcbd__black_40
                        )
                    ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            view.text = sp
        }
    }

    override fun onClick(v: View) {
        UserBehaviorStatisticsUtils.onEvent(this, "点击步骤tab")
        // Only the five tabs register this listener, so indexOf finds a valid page.
        pagerGuide.setCurrentItem(stepViews.indexOf(v), false)
        updateStepState()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, goToPageIndex: Int) {
            // A null context launches nothing.
            context?.let {
                val intent = Intent(it, BuyCarGuideActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (goToPageIndex >= 0) {
                    intent.putExtra("goToPageIndex", goToPageIndex)
                }
                it.startActivity(intent)
            }
        }
    }

}
