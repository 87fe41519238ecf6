/*
 * Fills the ad row of the practice exit list. loadAd asks AdManager to show ad 356 in the bound
 * AdView, with a factory that builds a PracticeExitDialogItemAdView for each ad handler and
 * renders its image, titles, label and click handlers. A load error, an empty result, a missing
 * handler or a tap on the close button collapses the row to zero height rather than leaving blank
 * space. The adRequested flag limits each presenter to one request, even when bind runs again.
 */
package app.practice.exit

import android.content.Context
import android.view.View
import advert.ext.AdItemExt
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.advert.ad.common.AdItemViewFactory
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitItemBaseModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemAdView

/**
 * 退出页面-广告位 Presenter
 * */
class PracticeExitAdPresenter(view: AdView?) : BasePresenter<MvpView, BaseModel>(view) {


    /**
     * Set once showAdInView has been called; later bind calls return early, so rebinding never
     * starts a second request.
     */
    private var adRequested = false


    override fun bind(model: BaseModel) {
        this.loadAd(model as PracticeExitItemBaseModel)
    }

    fun loadAd(model: PracticeExitItemBaseModel?) {
        if (adRequested) {
            return
        }

        val options = AdOptions.Builder(356)
            .setAdItemViewFactory(object : AdItemViewFactory {
                override fun createAdItemView(
                    context: Context,
                    adItemHandler: AdItemHandler,
                    adOptions: AdOptions
                ): AdItemView {
                    val adItemView = PracticeExitDialogItemAdView.newInstance(context)
                    renderAd(adItemView, adItemHandler)
                    return adItemView
                }
            })
            .build()

        val adManager = AdManager.getInstance()

        adManager.showAdInView(view as AdView, options, object : AdListener {
            override fun onAdLoaded(list: List<AdItemHandler>?) {
                // A load that returns null or no items collapses the row; a non-empty list leaves
                // the rendering to the view factory.
                if (CollectionUtils.isEmpty(list)) {
                    collapse()
                }
            }

            override fun onAdDismiss() {

            }

            override fun onReceiveError(throwable: Throwable?) {
                collapse()
            }

            override fun onLeaveApp() {

            }
        })
        // The flag is set only after showAdInView returns, so a call that throws leaves it false
        // and a later bind tries again.
        adRequested = true
    }

    /**
       * 重新渲染广告view
     * */
    private fun renderAd(view: PracticeExitDialogItemAdView, adItemHandler: AdItemHandler?) {
        if (null == adItemHandler) {
            collapse()
            return
        }
        view.visibility = View.VISIBLE
        // Fires the view event before the image and texts are filled in.
        adItemHandler.fireViewEvent()
        view.adImage.setImageByUrl(AdItemExt.firstImageUrl(adItemHandler))
        view.title.setText(adItemHandler.contentTitle)
        view.subTitle.setText(adItemHandler.subTitleValue)

        //增加点击统计

        view.setOnClickListener(AdItemClickListener(adItemHandler))
        view.close.setOnClickListener(View.OnClickListener { collapse() })

        val labelStr = adItemHandler.label
        if (StringUtils.isEmpty(labelStr)) {
            view.label.visibility = View.GONE
        } else {
            view.label.visibility = View.VISIBLE
            view.label.text = labelStr
        }

        // Posted so that the max width is set on a later pass of the view's message queue, after
        // the current binding has finished.
        view.post(TitleWidthRunnable(view))

    }

    private fun collapse() {
        val layoutParams = (view as AdView).layoutParams
        // The height check skips reassigning the layout params, and the relayout that follows,
        // when the row is already collapsed.
        if (layoutParams.height != 0) {
            layoutParams.height = 0
            (view as AdView).layoutParams = layoutParams
        }
    }

}
