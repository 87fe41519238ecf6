/*
 * Binds a guide card view from a KemuVallaVioModel: its texts, an optional icon, a style-dependent
 * button panel, and a topic list shown through an ad-capable flow adapter. Each bind that has
 * topics releases the previous VallaVioAdFlow and creates a new one. That adapter reassigns itself
 * to the list view whenever its data changes. Topic rows are filled by a fresh
 * VallaVioTopicPresenter, and ad rows come from AdItemViewCreator. Clicking the card logs an
 * event, toasts any tips query parameter and routes to the action URL, and unbind releases the
 * current flow.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.presenter

import android.content.Context
import android.net.Uri
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.AdItemViewFactory
import cn.callalin.android.sdk.advert.ad.flow.FlowAdAdapter
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.VallaVioTopicModel
import com.zenranix.elrozo.android.main.official_wechat.mvp.view.KemuVallaVioView
import com.zenranix.elrozo.android.main.official_wechat.mvp.view.VallaVioADView
import com.zenranix.elrozo.android.main.official_wechat.mvp.view.VallaVioItemView
import com.zenranix.elrozo.android.main.presenter.DriveActionPanelPresenter

import app.exam.helper.MainButtons
import navigation.UrlRouter
import stat.StatLogger
import prefs.KemuStyleManager

class VallaVioPresenter(view: KemuVallaVioView) : BasePresenter<KemuVallaVioView, KemuVallaVioModel>(view) {

    /**
     * Owned by this presenter: replaced on each bind with topics and released in unbind.
     */
    private var topicAdFlow: VallaVioAdFlow? = null

    override fun bind(model: KemuVallaVioModel) {
        bindModel(model)
    }

    fun bindModel(model: KemuVallaVioModel) {
        view.title.text = model.title
        view.desc.text = model.description
        view.more.text = model.actionName
        // The chosen value becomes the item layout id passed to AdOptionsBuilder. Only KEMU_5
        // shows fourView with the license buttons; every other style hides it.
        var itemLayoutId: Int = if (KemuStyleManager.getInstance().kemuStyle == KemuStyle.KEMU_5) {
            view.fourView.visibility = View.VISIBLE
            val panelPresenter = DriveActionPanelPresenter(view.fourView)
            panelPresenter.bind(MainButtons.createLicenseButtons())
            296
        } else {
            view.fourView.visibility = View.GONE
            321
        }
        // Both branches set the background and padding, so rebinding from type 0 to another type
        // does not keep the rounded shape.
        if (model.actionType == 0) {
            view.more.setBackgroundResource(R.drawable.official_wechat__round_corner_black_shape)
            view.more.setPadding(DimensionUtils.dip2px(15f), DimensionUtils.dip2px(7f), DimensionUtils.dip2px(15f), DimensionUtils.dip2px(7f))
        } else {
            view.more.setBackgroundResource(0)
            view.more.setPadding(0, 0, 0, 0)
        }

        if (StringUtils.isNotEmpty(model.iconUrl)) {
            view.icon.loadImage(model.iconUrl, -1)
        }
        if (CollectionUtils.isNotEmpty(model.topicList)) {
            val options = cn.callalin.android.sdk.advert.ad.AdOptions.AdOptionsBuilder(itemLayoutId)
                    .setAdItemViewFactory(AdItemViewCreator())
                    .build()
            // The old flow is released before its field is overwritten, so it is not left running.
            topicAdFlow?.release()
            topicAdFlow = VallaVioAdFlow(options, view.context)
            // Any notifyDataSetChanged on the flow re-sets it as the list adapter.
            topicAdFlow?.dataChangedCallback = {
                view.listview.adapter = topicAdFlow
            }
            topicAdFlow?.loadAdIfNeed()
            // Copies the card-level showPopCount and gteOperation onto every topic before they are
            // handed to the adapter.
            model.topicList!!.forEach {
                it.showPopCount = model.showPopCount
                it.gteOperation = model.gteOperation
            }
            // This is safe only because of the isNotEmpty check above. Marking the last topic
            // hides its divider, so a list of 3 hides the divider only on the third row.
            model.topicList!![model.topicList!!.size - 1].isHideDivider = true
            // If dataList is null, nothing is added and the adapter stays empty.
            topicAdFlow?.dataList?.addAll(model.topicList!!)
            view.listview.adapter = topicAdFlow
        }
        view.setOnClickListener(ActionClickListener(model))
    }

    private class ActionClickListener constructor(private val model: KemuVallaVioModel) : View.OnClickListener {
        override fun onClick(view: View) {
            StatLogger.onEvent(model.kemuStyle.toString() + "引导模块-点击按钮")
            // Does nothing when actionUrl is null. For a URL with tips=Hi, "Hi" is toasted and
            // then the same URL is routed.
            model.actionUrl?.let {
                Uri.parse(it).getQueryParameter("tips")?.let { tips ->
                    UiThreadUtils.toast(tips)
                }
                UrlRouter.navigate(it)
            }
        }
    }

    override fun unbind() {
        super.unbind()
        topicAdFlow?.release()
    }

    /**
     * Topic list adapter built on the ad flow. Each row is bound through a fresh
     * VallaVioTopicPresenter.
     */
    class VallaVioAdFlow(adOptions: cn.callalin.android.sdk.advert.ad.AdOptions, context: Context) : FlowAdAdapter<VallaVioTopicModel>(adOptions, context) {
        /**
         * Invoked after every notifyDataSetChanged, following the superclass update.
         */
        var dataChangedCallback: (() -> Unit)? = null

        override fun createView(position: Int): View {
            return VallaVioItemView(context)
        }

        override fun fillView(i: Int, o: VallaVioTopicModel, view: View?) {
            bindItem(i, o, view)
        }

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            dataChangedCallback?.invoke()
        }

        protected fun bindItem(i: Int, topicModel: VallaVioTopicModel, view: View?) {
            // The cast relies on createView returning VallaVioItemView. A new presenter is made
            // for each fill rather than reused.
            VallaVioTopicPresenter(view as VallaVioItemView).bindTopic(topicModel)
        }
    }

    class AdItemViewCreator : AdItemViewFactory {
        override fun createAdItemView(context: Context, adItemHandler: AdItemHandler, adOptions: AdOptions): AdItemView {
            // Ad rows use VallaVioADView, built around the handler the ad SDK passes in.
            return VallaVioADView(context, adItemHandler)
        }
    }
}
