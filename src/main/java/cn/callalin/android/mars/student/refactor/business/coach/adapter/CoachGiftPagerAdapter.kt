/*
 * Pages a grid of gift choices. Each pager page gets one inflated ViewPagerRewardCoachGiftView,
 * and that page's gift list is bound slot by slot with a GiftItemPresenter. A click on any slot
 * stores the tapped gift in selectedGift, clears the previous gift's isSelected flag when a
 * different gift is picked, and calls notifyDataSetChanged. Because getItemPosition returns
 * POSITION_NONE, that call makes the pager destroy and rebuild its pages, so every slot is redrawn
 * with the new flags.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.ViewPagerRewardCoachGiftView

import coach.detail.GiftItemPresenter

/**
 * 描述：礼物pager
 */
class CoachGiftPagerAdapter(private val dataList: ArrayList<ArrayList<GiftModel>>) : PagerAdapter() {
    /**
     * Shared by all pages, so a click on one page clears the flag of a gift on another page. It is
     * null until the first click.
     */
    var selectedGift: GiftModel? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = ViewPagerRewardCoachGiftView.inflate(container)
        container.addView(itemView)

        val pageDataList = dataList[position]
        val pageDataCount = pageDataList.size
        // Gifts beyond the page's slot count are skipped. For example, 10 gifts on an 8-slot page
        // show the first 8, while 3 gifts fill 3 slots and leave 5 for the loop below.
        val itemViewCount = Math.min(pageDataCount, itemView.getItemViews().size)
        pageDataList.forEachIndexed { index, gift ->
            if(index >= itemViewCount) return@forEachIndexed
            itemView.getItemViews()[index].visibility = View.VISIBLE
            GiftItemPresenter(itemView.getItemViews()[index]).let {
                it.bind(gift)
                it.clickListener = { model ->
                    // 选中新礼物时取消上一个礼物的选中状态
                    if(model != selectedGift) {
                        this.selectedGift?.isSelected = false
                    }
                    this.selectedGift = model
                    notifyDataSetChanged()
                }
            }
        }
        (itemViewCount until itemView.getItemViews().size).forEach {
            itemView.getItemViews()[it].visibility = View.GONE
        }
        return itemView
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes every live page be destroyed and re-instantiated on
        // notifyDataSetChanged, which is how a selection change reaches views already on screen.
        return PagerAdapter.POSITION_NONE
    }
}
