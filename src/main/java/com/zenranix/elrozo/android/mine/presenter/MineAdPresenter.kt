/*
 * Fills the view's adView with a grid ad whose layout is combined with a fixed menu of eight icon
 * entries, each running its own action when tapped. bind starts the request at most once while
 * adShown stays true, and only an error callback clears the flag so a later bind retries.
 * buildAdOptions merges the default options for adRequestCount with GRID style and a rank config
 * holding the menu items, a style resource and a filter tied to the menu size.
 */
package com.zenranix.elrozo.android.mine.presenter

import android.content.Context
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.ad.item.AdItemModel
import app.ad.item.AdRankOptions
import app.ad.item.ItemHandler
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.mine.MineMenu
import com.zenranix.elrozo.android.mine.model.MineAdModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineAdView
import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import history.BrowseHistoryManager
import navigation.UrlRouter

class MineAdPresenter(view: ElrozoMineAdView) : BasePresenter<ElrozoMineAdView, MineAdModel>(view) {

    /**
     * Guards bind against repeat requests; it becomes true as soon as showGridAd is called, not
     * when the ad loads, and is reset only by onReceiveError.
     */
    private var adShown: Boolean = false
    /**
     * Passed to AdOptionsProvider to create the default options for this grid.
     */
    private val adRequestCount = 260

    override fun bind(mineMultiButtonModel: MineAdModel) {
        if (!adShown) {
            val options = buildAdOptions()

            AdManager.getInstance().showGridAd(view.adView, options, object : AdListener {
                override fun onAdLoaded(adItemHandlers: List<AdItemHandler>?) {

                }

                override fun onAdDismiss() {

                }

                override fun onReceiveError(throwable: Throwable?) {
                    adShown = false
                }

                override fun onLeaveApp() {

                }
            })

            // Set right after the call returns, so any bind while the request is pending skips a
            // second showGridAd.
            adShown = true
        }
    }

    private fun buildAdOptions(): AdOptions {
        val options = AdOptionsProvider.getDefault().createAdOptions(adRequestCount)
        val uiConfig = AdRankOptions()
        val items = buildMenuItems()
        uiConfig.setItems(items)
        uiConfig.styleRes = R.style.mine_advert__grid_default_style
        // Drop the grid when fewer items than the fixed menu entries come back
        uiConfig.setFilter(object : AdRankOptions.AdRankFilter {
            // Example: with the eight menu items, seven returned models yield null, while eight or
            // more pass through unchanged; a null list also yields null.
            override fun filter(itemModels: MutableList<AdItemModel>?, adItemHandlers: MutableList<AdItemHandler>?): MutableList<AdItemModel>? =
                    if (itemModels == null || itemModels.size < items.size) null else itemModels
        })
        options.setStyle(AdOptions.Style.GRID)
        options.setUIConfig(uiConfig)
        return options
    }

    private fun buildMenuItems(): ArrayList<AdItemModel> {
        val list = ArrayList<AdItemModel>()

        val error = createMenuItem(R.drawable.elrozo_ic_mine_error_question, "") { MineMenu.openWrongQuestions() }
        val collection = createMenuItem(R.drawable.elrozo_ic_mine_collection, "") { MineMenu.openFavorites() }
        val consult = createMenuItem(R.drawable.elrozo_ic_mine_saturn, "") { MineMenu.openCommunity() }
        // Logs the event first, then launches SelectCarActivity from the current activity cast to
        // Context.
        val todo = createMenuItem(R.drawable.elrozo_ic_mine_question_bank, "") {
            ElrozoUtils.onEvent("我的-切换题库")
            SelectCarActivity.launch(CallalinConfig.getCurrentActivity() as Context, true)
        }
        val via = createMenuItem(R.drawable.elrozo_ic_mine_lldy, "") {
            BrowseHistoryManager.openHistory()
            ElrozoUtils.onEvent("我的-浏览记录")
        }
        // Only this entry carries a title, read from a string resource; the other entries pass an
        // empty title.
        val vip = createMenuItem(R.drawable.elrozo_ic_mine_vip,
                StringUtils.getString(R.string.elrozo_car_vip_name)) { MineMenu.openPassGuarantee() }
        val taldator = createMenuItem(R.drawable.elrozo_ic_mine_wdpl, "") {
            UrlRouter.navigate("http://driving.nav.example/student/taldator-list/view")
            ElrozoUtils.onEvent("我的-陪练服务")
        }
        val gcq = createMenuItem(R.drawable.elrozo_ic_mine_gcq, "") {
            UrlRouter.navigate("")
            ElrozoUtils.onEvent("")
        }

        // The count added here, eight, is what the filter compares the returned models against, so
        // adding or removing an entry changes that threshold.
        list.apply {
            add(error)
            add(collection)
            add(consult)
            add(todo)
            add(via)
            add(vip)
            add(taldator)
            add(gcq)
        }

        return list
    }

    /**
     * Builds a menu entry whose ItemHandler sets the icon by drawable id only when a non-null
     * image view is supplied, and whose click listener runs action.
     */
    private fun createMenuItem(icon: Int,
                               title: String,
                               action: () -> Unit): AdItemModel {
        val item = AdItemModel()
        item.title = title
        item.extraData = null
        item.itemHandler = object : ItemHandler {
            override fun bindImage(adImageView: AdImageView?) {
                adImageView?.setImageByDrawableId(icon)
            }
        }
        item.onClickListener = View.OnClickListener {
            action()
        }

        return item
    }

}
