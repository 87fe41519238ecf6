/*
 * Loads one ad into the answer-skill ad view, at most once per presenter. bind hands the model to
 * loadAd, which hides the view, picks the ad position from the current kemu style and requests
 * ads. The callback either fills the view from the first ad via renderAd or collapses the view to
 * zero height on error.
 */
package app.brisavan.presenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.skill.model.BaseAnswerSkillModel
import com.zenranix.elrozo.android.skill.view.AnswerSkillAdView
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import prefs.KemuStyleManager

class AdSkillPresenter(view: AnswerSkillAdView) : BasePresenter<MvpView, BaseModel>(view) {
    private val kemu1Position = 152
    private val kemu4Position = 154

    /**
     * Set once the first request has been made, so rebinding the same presenter never requests
     * again.
     */
    private var adRequested = false
    private var adPosition = kemu1Position

    override fun bind(model: BaseModel) {
        loadAd(model as BaseAnswerSkillModel)
    }

    fun loadAd(model: BaseAnswerSkillModel?) {
        if (adRequested) return

        (view as AnswerSkillAdView).visibility = View.GONE

        // KEMU_1 uses kemu1Position; every other style falls back to kemu4Position.
        adPosition = when (KemuStyleManager.getInstance().safeKemuStyle) {
            KemuStyle.KEMU_1 -> kemu1Position
            else -> kemu4Position
        }

        val options = AdOptionsProvider.getDefault().createAdOptions(adPosition)
        AdManager.getInstance().loadAd(options, object : AdLoadCallback {
            override fun onReceiveError(throwable: Throwable?) {
                collapseView()
            }

            override fun onAdLoaded(adHandles: List<AdItemHandler>?) {
                if (CollectionUtils.isNotEmpty(adHandles))
                    renderAd(adHandles!![0])
            }
        })

        adRequested = true
    }

    private fun renderAd(handler: AdItemHandler) {
        handler.fireViewEvent()

        (view as AnswerSkillAdView).visibility = View.VISIBLE
        (view as AnswerSkillAdView).image.displayImage(
                handler.adItem.content.icon,
                0
        )
        (view as AnswerSkillAdView).title.text = handler.adItem.content.title
        (view as AnswerSkillAdView).subTitle.text = handler.adItem.description
        // An empty label hides the label view rather than showing a blank one.
        if (StringUtils.isEmpty(handler.label)) {
            (view as AnswerSkillAdView).adLabel.visibility = View.GONE
        } else {
            (view as AnswerSkillAdView).adLabel.visibility = View.VISIBLE
            (view as AnswerSkillAdView).adLabel.text = handler.label
        }

        (view as AnswerSkillAdView).setOnClickListener {
            handler.fireClickStatistic()
        }
    }

    private fun collapseView() {
        // The error path sets height 0 instead of changing visibility, so the view takes no space
        // in its parent.
        val layoutParams = (view as AnswerSkillAdView).layoutParams
        layoutParams.height = 0
        (view as AnswerSkillAdView).layoutParams = layoutParams
    }
}
