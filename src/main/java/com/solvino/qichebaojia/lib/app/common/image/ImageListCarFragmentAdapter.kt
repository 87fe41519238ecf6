/*
 * Builds the pages for the car image pager: one leading page that covers every group, then one
 * page per group, all held in fragmentList and served by position.
 */
package com.solvino.qichebaojia.lib.app.common.image

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import cn.callalin.android.core.utils.CollectionUtils
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity

class ImageListCarFragmentAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val fragmentList = ArrayList<BaseFragment>()
    private var totalImageCount: Int = 0

    /**
     * With three groups this yields four pages, and the first page gets the whole list. An empty
     * list returns early and leaves any earlier pages and the stored count untouched.
     */
    fun init(list: List<ImageGroupEntity>, totalImageCount: Int, selectedCarId: Long) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }

        this.totalImageCount = totalImageCount
        fragmentList.clear()
        fragmentList.add(ImageListFirstChildCarItemFragment.newInstance(list, totalImageCount, selectedCarId))
        val carCount = CollectionUtils.size(list)

        (0 until carCount).forEach { i ->
            fragmentList.add(ImageListOtherChildCarItemFragment.newInstance(list[i], selectedCarId))
        }
    }

    override fun getItem(position: Int): Fragment? = fragmentList[position]

    /**
     * Returning POSITION_NONE makes the ViewPager drop and recreate every page after
     * notifyDataSetChanged, so running init again shows the new fragments.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        return if (getItem(position) is BaseFragment) {
            (getItem(position) as BaseFragment).getTitle()
        } else {
            super.getPageTitle(position)
        }
    }

    override fun getCount(): Int = fragmentList.size
}
