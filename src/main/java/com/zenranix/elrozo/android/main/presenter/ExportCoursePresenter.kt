/*
 * Drives the expert-course card: a single bind shows up to three experts in a ViewPager with
 * indicator dots, plus the first two express titles as click targets. Page selection keeps
 * currentPosition and the highlighted dot in step. Each selection or window attach calls
 * scheduleAutoScroll, which posts a delayed advance at most every 5 s while the view is attached.
 */
package com.zenranix.elrozo.android.main.presenter

import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.model.ExportCourseModel
import com.zenranix.elrozo.android.main.view.ElrozoMainExportCourseView
import com.zenranix.elrozo.android.main.view.ElrozoMainExportUserView
import android.support.v4.view.PagerAdapter

class ExportCoursePresenter (view: ElrozoMainExportCourseView) : BasePresenter<ElrozoMainExportCourseView, ExportCourseModel>(view) {


    private val MAX_SHOW_SIZE: Int = 3

    // 自动切换间隔，5s
    private val AUTO_SCROLL_INTERVAL: Long = 5000

    // 上一次切换时间
    private var lastSwitchTime = 0L

    // 是否被添加到view上
    private var attached = false
    /**
     * Assigned in bind before the adapter is built, so reading it before the first bind throws.
     */
    lateinit var weMediaItems: List<ElrozoKuaibaoInfo.WeMediaItem>
    var currentPosition = 0
    var showSize = MAX_SHOW_SIZE
    /**
     * Guards bind so the dots, listeners and adapter are set up only on the first call; later
     * models are ignored.
     */
    private var bound = false
    var exportCourseModel: ExportCourseModel? = null

    override fun bind(model: ExportCourseModel) {
        if (!bound) {
            this.exportCourseModel = model

            // With fewer than three experts, all of them are shown and showSize shrinks to match,
            // e.g. two experts give two pages and two dots.
            if (model.exportModel.experts.size < MAX_SHOW_SIZE) {
                showSize = model.exportModel.experts.size
                weMediaItems = model.exportModel.experts
            } else {

                weMediaItems = model.exportModel.experts.subList(0, showSize)
            }

            initDots()

            // Both titles need two express entries; with fewer, both text masks are hidden, though
            // their click listeners are still set below.
            if (model.exportModel.express.size >= 2) {
                view.articleTopContent.text = model.exportModel.express[0].title
                view.articleBottomContent.text = model.exportModel.express[1].title
            } else {
                view.topContentMask.visibility = View.GONE
                view.bottomContentMask.visibility = View.GONE
            }

            view.topContentMask.setOnClickListener(ExportCourseTopClickListener(model))
            view.bottomContentMask.setOnClickListener(ExportCourseBottomClickListener(model))
            view.titleMask.setOnClickListener(ExportCourseMoreClickListener(model))

            view.exportPager.adapter = ExportCoursePagerAdapter(weMediaItems)
            view.exportPager.currentItem = 0
            view.exportPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // The dot index is position modulo showSize, and calling scheduleAutoScroll here
                // re-arms the advance after both manual and automatic page changes.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    highlightDot(position % showSize)
                    scheduleAutoScroll()
                }
            })
            scheduleAutoScroll()
            bound = true
        }
    }


    /**
     * Adds one 5 dp dot per shown expert, each with a 10 dp left margin and all sharing one
     * LayoutParams, then marks the first dot selected.
     */
    private fun initDots() {
        val lp = LinearLayout.LayoutParams(DimensionUtils.dip2px(5F), DimensionUtils.dip2px(5F))
        lp.setMargins(DimensionUtils.dip2px(10F), 0, 0, 0)

        for (i in 0 until showSize) {
            val dot = View(CallalinConfig.getContext())
            dot.layoutParams = lp
            dot.setBackgroundResource(R.drawable.export_course_dot_normal)
            view.dotsMask.addView(dot, i)
        }
        view.dotsMask.getChildAt(0).setBackgroundResource(R.drawable.export_course_dot_selected)
    }


    /**
     * Resumes auto-scroll when the view comes back into the window, but only once bind has run.
     */
    override fun onViewAttachedToWindow(v: View?) {
        super.onViewAttachedToWindow(v)
        attached = true
        if (bound && exportCourseModel != null) {
            scheduleAutoScroll()
        }
    }

    /**
     * Only clears the flag; an advance that is already posted still runs, because its runnable
     * does not check attached.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        super.onViewDetachedFromWindow(v)
        attached = false
    }

    override fun isReserve(): Boolean {
        return true
    }


    /**
     * 自动滚动
     */
    private fun scheduleAutoScroll() {
        if (attached) {
            // A new advance is posted only if 5 s have passed since the last post, so a burst of
            // page selections posts just one.
            if (System.currentTimeMillis() - lastSwitchTime >= AUTO_SCROLL_INTERVAL) {
                lastSwitchTime = System.currentTimeMillis()
                UiThreadUtils.postDelayed2(object : Runnable {
                    override fun run() {
                        // Wraps to the first page, e.g. with showSize 3, position 2 goes to 0; the
                        // page change fires onPageSelected, which schedules the next advance.
                        val nextPosition = (currentPosition + 1) % showSize
                        view.exportPager.setCurrentItem(nextPosition)
                    }
                }, AUTO_SCROLL_INTERVAL)
            }
        }
    }

    /**
     * Ignores out-of-range positions, then resets every dot to normal before selecting the one at
     * position.
     */
    private fun highlightDot(position: Int) {
        if (position < showSize) {
            for (i in 0 until showSize) {
                view.dotsMask.getChildAt(i).setBackgroundResource(R.drawable.export_course_dot_normal)
            }
            view.dotsMask.getChildAt(position).setBackgroundResource(R.drawable.export_course_dot_selected)
        }
    }


    /**
     * Gives one page per item, and each page's view is its own key, so isViewFromObject compares
     * them directly.
     */
    class ExportCoursePagerAdapter(val weMediaItems: List<ElrozoKuaibaoInfo.WeMediaItem>) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return weMediaItems.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = ElrozoMainExportUserView.inflateInParent(container)
            view.setData(weMediaItems[position])
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

    }

}
