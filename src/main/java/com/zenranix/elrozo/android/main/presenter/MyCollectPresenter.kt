/*
 * Fills a four-button home-page strip from a MyCollectModel and wires each button to a
 * destination. Construction reads the remote "jk_main_page_icon" JSON into iconConfigList once.
 * updateButtons needs at least four button entries; it sets images, titles and click listeners,
 * lets the first two config entries override the third and fourth buttons, and loads an ad when
 * visible under XIAO_CHE with KEMU_4. A loaded ad replaces the second button's image and title and
 * is kept in adItemHandler, which then decides what that button's click does. The third and fourth
 * clicks likewise prefer remote-config URLs over built-in routes.
 */
package com.zenranix.elrozo.android.main.presenter

import android.content.Intent
import android.util.Log
import android.view.View
import app.question.PracticeDatabase
import app.title.TitleHelper
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.main.data.MyErrorRemoteConfigData
import com.zenranix.elrozo.android.main.model.MyCollectModel
import com.zenranix.elrozo.android.main.view.MainPageCollectFourButtonView
import com.zenranix.elrozo.android.practice.voice_practice.activity.VoicePracticeActivity
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import navigation.UrlRouter
import prefs.SolraTixManager
import prefs.KemuStyleManager

class MyCollectPresenter(view: MainPageCollectFourButtonView) : BasePresenter<MainPageCollectFourButtonView, MyCollectModel>(view) {

    /**
     * Passed to createAdOptions on each load and read nowhere else.
     */
    private val adPositionId = 266
    /**
     * Set only by showAdItem and never cleared here, so after one ad is shown every later
     * second-button click takes the ad branch whenever its clickUrl is non-empty.
     */
    private var adItemHandler: AdItemHandler? = null
    /**
     * Read only while updateButtons runs; turning it true later starts no ad load until
     * updateButtons is called again.
     */
    var isVisibleToUser: Boolean = false
    /**
     * Entry 0 configures the third button, entry 1 the fourth; stays empty when the config is
     * missing or fails to parse.
     */
    private val iconConfigList = mutableListOf<MyErrorRemoteConfigData>()
    /**
     * Holds the last model that passed the four-entry check; until then it is null and showAdItem
     * falls back to placeholder 0.
     */
    private var collectModel: MyCollectModel? = null

    init {
        loadIconConfig()
    }

    /**
     * All rendering is delegated to updateButtons.
     */
    override fun bind(model: MyCollectModel) {
        updateButtons(model)
    }

    fun updateButtons(model: MyCollectModel) {
        val multiButtonModel = model.multiButtonModel
        // all four buttons are filled below, so four entries are needed
        if (CollectionUtils.isEmpty(multiButtonModel) || multiButtonModel.size < 4) {
            // Hides the whole strip; earlier listeners and content are left untouched.
            this.view.setVisibility(View.GONE)
        } else {
            view.firstButtonImage.displayImageResource(multiButtonModel[0].imageId, 0)
            view.firstButtonText.text = multiButtonModel[0].titleText
            view.firstButton.setOnClickListener { openCollectionPractice() }

            view.secondButtonImage.displayImageResource(multiButtonModel[1].imageId, 0)
            view.secondButtonText.text = multiButtonModel[1].titleText
            view.secondButton.setOnClickListener { openRankOrAdClick() }

            view.thirdButtonImage.displayImageResource(multiButtonModel[2].imageId, 0)
            view.thirdButtonText.text = multiButtonModel[2].titleText
            view.thirdButton.setOnClickListener { openMyQa() }

            view.fourthButtonImage.displayImageResource(multiButtonModel[3].imageId, 0)
            view.fourthButtonText.text = multiButtonModel[3].titleText
            view.fourthButton.setOnClickListener { openPointsTask() }

            // Stored before the ad load starts so the ad callback finds the current model for its
            // placeholder image.
            collectModel = model
            // Runs after the model defaults are set so that remote icons and titles overwrite
            // them.
            updateIconConfig(model)

            // Each qualifying call starts a new load, so every rebind while visible requests an ad
            // again.
            if (isVisibleToUser) {
                if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().solraTix &&
                    KemuStyle.KEMU_4 == KemuStyleManager.getInstance().safeKemuStyle) {
                    loadAd()
                }
            }
        }
    }

    private fun updateIconConfig(model: MyCollectModel) {
        // Needs two entries; a config with only one changes neither button here, though openMyQa
        // still follows that entry's URL.
        if (iconConfigList.size > 1) {
            // Placeholder comes from buttonModel, guarded by its size; a buttonModel of 2 entries
            // gives 0.
            val imageId = if (model.buttonModel.size > 2) model.buttonModel[2].imageId else 0
            view.thirdButtonImage.displayImage(iconConfigList[0].getIcon(), imageId)
            // A blank remote title keeps the title set from the model.
            if (StringUtils.isNotEmpty(iconConfigList[0].getTitle())) {
                view.thirdButtonText.text = iconConfigList[0].getTitle()
            }
            val imageId2 = if (model.buttonModel.size > 3) model.buttonModel[3].imageId else 0
            view.fourthButtonImage.displayImage(iconConfigList[1].getIcon(), imageId2)
            if (StringUtils.isNotEmpty(iconConfigList[1].getTitle())) {
                view.fourthButtonText.text = iconConfigList[1].getTitle()
            }
        }
    }

    // 加载并展示广告
    private fun loadAd() {
        val adOptions = AdOptionsProvider.getDefault().createAdOptions(adPositionId)
        AdManager.getInstance()
                .loadAd(
                        adOptions,
                        object : AdLoadCallback {
                            // Only the first handler is shown; an empty list leaves the second
                            // button unchanged.
                            override fun onAdLoaded(list: List<AdItemHandler>) {
                                if (CollectionUtils.isNotEmpty(list)) {
                                    showAdItem(list[0])
                                }
                            }

                            // Errors are ignored, so the button keeps its model content and its
                            // click opens the rank screen.
                            override fun onReceiveError(throwable: Throwable) {

                            }

                        })

    }

    private fun showAdItem(adItemHandler: AdItemHandler?) {
        if (adItemHandler != null) {
            this.adItemHandler = adItemHandler
            // The view event fires as soon as the ad is accepted, before its image is displayed.
            this.adItemHandler?.fireViewEvent()

            val adMedia = adItemHandler.firstImage
            // Without an image the model icon stays, but the ad title below can still replace the
            // text.
            if (adMedia != null) {
                val adUrl = adMedia.image
                val imageId = collectModel?.let {
                    if (it.buttonModel.size > 1) it.buttonModel[1].imageId else
                        0
                } ?: 0
                view.secondButtonImage.displayImage(adUrl, imageId)
            }
            if (StringUtils.isNotEmpty(adItemHandler.adTitle)) {
                view.secondButtonText.text = adItemHandler.adTitle
            }

        }
    }

    private fun openCollectionPractice() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("\u6536\u85cf\u9898"))
        // Counts favorites for the current safeKemuStyle; at zero a toast is shown instead of
        // starting practice.
        if (PracticeDatabase.countFavorites(KemuStyleManager.getInstance().safeKemuStyle) > 0) {
            PracticeLauncher.startOrderPractice(view.context)
        } else {
            UiThreadUtils.showToast("\u5f53\u524d\u6536\u85cf\u4e3a\u7a7a\u54df\uff01")
        }
    }

    // 广告位 or 驾考排行
    private fun openRankOrAdClick() {
        // No ad, or an ad with an empty clickUrl, falls through to the rank screen.
        if (adItemHandler != null) {
            if (StringUtils.isNotEmpty(adItemHandler?.clickUrl)) {
                adItemHandler?.fireClickStatistic()
                return
            }
        }
        val context = view.context
        val intent = Intent(context, RankAndExamRecordActivity::class.java)
        view.context.startActivity(intent)
        ElrozoUtils.onEvent(TitleHelper.homeTitle("\u6210\u7ee9.\u6392\u884c"))
    }

    private fun openMyQa() {
        // A remote URL in entry 0 wins regardless of SolraTix; otherwise XIAO_CHE opens voice
        // practice and any other value opens a user page after a login check.
        if (CollectionUtils.isNotEmpty(iconConfigList) && StringUtils.isNotEmpty(iconConfigList[0].getUrl())) {
            UrlRouter.navigate(iconConfigList[0].getUrl())
            ElrozoUtils.onEvent(KemuStyleManager.getInstance().safeKemuStyle.kemuName + "_\u6211\u7684\u95ee\u7b54_\u8fdc\u7a0b\u914d\u7f6e")
        } else {
            if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().solraTix) {
                ElrozoUtils.onEvent(TitleHelper.homeTitle("\u6211\u7684\u95ee\u7b54"))
                // When logged out, checkLogin starts login and navigation is skipped, so the user
                // must tap again afterwards.
                if (checkLogin()) {
                    // KEMU_1 selects the first tag id; every other value selects the second.
                    val tagId = if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().kemuStyle)
                        28775L
                    else
                        28805L
                    UrlRouter.navigate("http://user.nav.app.example/user/detail?tab=3&tagId=$tagId")
                }
            } else {
                val context = view.context
                VoicePracticeActivity.launch(context)
                ElrozoUtils.onEvent("\u9996\u9875\u8bed\u97f3\u8bfb\u9898-" + KemuStyleManager.getInstance().safeKemuStyle.kemuName)
            }
        }
    }

    private fun openPointsTask() {
        // Entry 1 exists only when size > 1; without it or its URL the built-in task route is
        // used.
        if (CollectionUtils.isNotEmpty(iconConfigList) && iconConfigList.size > 1 && StringUtils.isNotEmpty(iconConfigList[1].getUrl())) {
            UrlRouter.navigate(iconConfigList[1].getUrl())
        } else {
            UrlRouter.navigate("http://jifen.nav.app.example/task")
        }
    }

    private fun loadIconConfig() {
        iconConfigList.clear()
        // A missing key yields the empty default, which skips parsing.
        val str = RemoteConfig.getInstance().getString("jk_main_page_icon", "")
        if (!StringUtils.isEmpty(str)) {
            try {
                // A parse failure is caught below and adds nothing, leaving the just-cleared list
                // empty.
                val configList = JSONObject.parseArray(str, MyErrorRemoteConfigData::class.java)
                iconConfigList.addAll(configList)
            } catch (e: Exception) {
                Log.i("MyCollectionsPresenter", "jk_main_page_icon return is error")
            }

        }
    }

    /**
     * Returns true only with a current user; returning false also launches the login flow.
     */
    private fun checkLogin(): Boolean {
        val accountManager = AccountManager.getInstance()
        if (accountManager.currentUser == null) {
            LoginHelper.login(this.view.context)
            return false
        }
        return true
    }


}
