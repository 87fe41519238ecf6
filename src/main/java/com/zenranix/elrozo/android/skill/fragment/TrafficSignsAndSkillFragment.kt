/*
 * Hosts two tabs, the traffic-sign list and the answer-skill list, under a header ad whose
 * position depends on the current kemu style. onInflated wires the back button, picks position 153
 * for KEMU_1 and 155 for any other style, builds ad options with an image-shape filter and asks
 * AdManager to fill the header view. AdViewListener then switches that view's visibility.
 * Selecting a page logs an event string built from the kemu name and the tab id.
 */
package com.zenranix.elrozo.android.skill.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils

import prefs.KemuStyleManager
import pager.FragmentDelegate
import pager.PagerTabFragment

class TrafficSignsAndSkillFragment : PagerTabFragment() {

    private val kemu1AdPosition = 153
    private val kemu4AdPosition = 155

    /**
     * Starts at the KEMU_1 value and is replaced in onInflated before the ad request reads it.
     */
    private var currentAdPosition = kemu1AdPosition

    private var tabTitle = "图标速记"

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        findViewById<View>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }

        val adView = findViewById<AdView>(R.id.head_ad_view)

        var kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // For example, a KEMU_1 style gives position 153, and any other style, not only KEMU_4,
        // gives 155.
        currentAdPosition = if (KemuStyle.KEMU_1 == kemuStyle) kemu1AdPosition else kemu4AdPosition

        val adOptions = AdOptionsProvider.getDefault().createAdOptions(currentAdPosition)
        adOptions.adItemFilter = ImageAdFilter

        AdManager.getInstance().showAdInView(adView, adOptions, AdViewListener(adView))

    }

    /**
     * List order sets the tab positions: 0 is the sign list and 1 is the answer-skill list, and
     * onPageSelected passes these positions to getTab.
     */
    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val list = ArrayList<FragmentDelegate>()
        list.add(FragmentDelegate(PagerSlidingTabStrip.Tab("图标速记", "图标速记"),
                TrafficSignsFragment::class.java, null))
        list.add(FragmentDelegate(PagerSlidingTabStrip.Tab("相关法规", "相关法规"),
                AnswerSkillFragment::class.java, null))
        return list
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        var tab = getTab(position)
        // A null tab sends no event.
        if (tab != null) {
            val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
            val event = "图标技巧页-${kemuStyle.getKemuName()}-${tab.id}tab"
            ElrozoUtils.onEvent(event)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_traffic_signs_and_skill

    override fun getStatName(): String {
        return "图标技巧页"
    }

    class AdViewListener constructor(private val adView: AdView) : AdListener {
        override fun onAdLoaded(adItemHandlers: MutableList<AdItemHandler>?) {
            // A null or empty handler list leaves the view's visibility as it was; only a
            // non-empty list makes it visible.
            if (!CollectionUtils.isEmpty(adItemHandlers))
                adView.visibility = View.VISIBLE
        }

        override fun onReceiveError(throwable: Throwable?) {
            adView.visibility = View.GONE
        }

        override fun onAdDismiss() {
            adView.visibility = View.GONE
        }

        override fun onLeaveApp() {

        }
    }

    // accepts ads that have at least one image with height/width above 0.17
    private object ImageAdFilter : AdOptions.AdItemFilter {
        /**
         * A null item throws NullPointerException at the !! step. Multiplying by 1.0f makes the
         * ratio a float division: an image 100 wide and 20 tall gives 0.2 and passes, while 100 by
         * 10 gives 0.1 and fails. If the list is empty or no image passes, the method returns
         * false.
         */
        override fun accept(item: AdItem?): Boolean {
            if (CollectionUtils.isNotEmpty(item!!.allImages)) {
                val images = item.allImages
                        .filter { 1.0f * it.height / it.width > 0.17 }
                for (image in images) {
                    return true
                }
            }
            return false
        }
    }
}
