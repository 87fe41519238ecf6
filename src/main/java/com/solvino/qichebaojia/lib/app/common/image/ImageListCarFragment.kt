/*
 * Hosts a tabbed pager of car image lists. The car groups, total image count and selected car id
 * travel in a Bundle built by newInstance, are read back in initVariables and are handed to
 * ImageListCarFragmentAdapter in initViews. That one adapter feeds both the ViewPager and a
 * MagicIndicator CommonNavigator, so the tab count and tab titles follow the pages.
 * ViewPagerHelper keeps the tab highlight in step with swipes. initViews depends on the fields
 * having been filled first; with no car list, both the pager and the tab strip are empty.
 */
package com.solvino.qichebaojia.lib.app.common.image

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView
import java.io.Serializable
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ImageListCarFragment : BaseFragment() {

    /**
     * Stays null until initVariables finds a list under EXTRA_CAR_LIST. While it is null,
     * initViews skips adapter setup and shows no pages.
     */
    private var carList: List<ImageGroupEntity>? = null
    private var totalImageCount: Int = 0
    /**
     * -1 is kept only when no bundle is given at all; a bundle that lacks this key yields 0 from
     * getLong instead.
     */
    private var selectedCarId: Long = -1
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var viewPager: ViewPager

    override fun initData() {
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        // The cast assumes the entry was written by newInstance as a list of ImageGroupEntity. A
        // null bundle leaves carList null.
        carList = savedInstanceState?.getSerializable(EXTRA_CAR_LIST) as List<ImageGroupEntity>?
        totalImageCount = savedInstanceState?.getInt(EXTRA_IMAGE_COUNT) ?: totalImageCount
        selectedCarId = savedInstanceState?.getLong(EXTRA_SELECTED_CAR_ID) ?: selectedCarId
    }

    override fun getStatName(): String = "选择车型"

    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.mcbd__image_total_fragment, container, false)
        magicIndicator = rootView.findViewById(R.id.image_indicator)
        viewPager = rootView.findViewById(R.id.viewPager)

        val imageListCarFragmentAdapter = ImageListCarFragmentAdapter(childFragmentManager)
        carList?.let {
            imageListCarFragmentAdapter.init(it, totalImageCount, selectedCarId)
        }

        viewPager.adapter = imageListCarFragmentAdapter
        // Keeps up to three pages on each side of the current one alive, so nearby car lists are
        // not rebuilt on every swipe.
        viewPager.offscreenPageLimit = 3

        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int = imageListCarFragmentAdapter.count

            override fun getTitleView(
                context: Context,
                position: Int
            ): IPagerTitleView {
                val title = McbdTabTitleView(context)
                // Each tab takes its title from the matching child fragment's getTitle, and a
                // click on the tab moves the pager to that page.
                title.text = imageListCarFragmentAdapter.getPageTitle(position)
                title.setOnClickListener { viewPager.currentItem = position }

                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return McbdLineIndicator(context)
            }
        }

        magicIndicator.setNavigator(commonNavigator)
        // Links the indicator's scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        return rootView
    }

    companion object {

        private val EXTRA_CAR_LIST = "extra_car_list"
        private val EXTRA_IMAGE_COUNT = "extra_image_count"
        private val EXTRA_SELECTED_CAR_ID = "extra_selected_car_id"

        @JvmStatic
        fun newInstance(
            carList: List<ImageGroupEntity>,
            imageCount: Int,
            selectedCarId: Long
        ): ImageListCarFragment {
            val imageListCarFragment = ImageListCarFragment()
            val bundle = Bundle()
            // The cast throws ClassCastException unless the list that was passed in is a
            // Serializable implementation, such as an ArrayList.
            bundle.putSerializable(EXTRA_CAR_LIST, carList as Serializable)
            bundle.putInt(EXTRA_IMAGE_COUNT, imageCount)
            bundle.putLong(EXTRA_SELECTED_CAR_ID, selectedCarId)
            imageListCarFragment.arguments = bundle
            return imageListCarFragment
        }
    }
}
