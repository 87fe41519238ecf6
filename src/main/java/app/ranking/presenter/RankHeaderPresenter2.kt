/*
 * Binds the ranking header. It shows an ad banner for the model's adId. When no city location is
 * selected, it clears a stored flag and, for distance rankings, shows a prompt that opens city
 * search. The bound model is kept so that refreshLocationVisibility can re-evaluate the prompt
 * later without rebinding.
 */
package app.ranking.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import advert.banner.AdBanner
import app.booking.StatLogger
import app.location.CityLocationManager
import com.zenranix.elrozo.android.utils.ElrozoUtils

class RankHeaderPresenter2(view: RankTopHeaderView) : MvpPresenter<RankTopHeaderView, BaseModel>(view) {
    private var headerModel: RankHeaderModel? = null

    override fun bind(model: BaseModel?) {
        bindHeaderModel(model as RankHeaderModel?)
    }

    fun bindHeaderModel(headerModel: RankHeaderModel?) {
        // A null model is stored as well, after which refreshLocationVisibility does nothing.
        this.headerModel = headerModel
        headerModel?.let {
            val adBanner = AdBanner(headerModel.adId)
            val applyExploreAd = (view as RankTopHeaderView).applyExploreAd
            adBanner.showIn(applyExploreAd)
            checkLocation(headerModel)
        }
    }

    private fun checkLocation(headerModel: RankHeaderModel) {
        val locationManager = CityLocationManager.getInstance()
        if (locationManager.selectedLocation == null) {
            // The flag is cleared on every bind that has no selected location, whether or not the
            // ranking is distance based.
            ElrozoUtils.clearFlag(headerModel.sharedPreferenceKey)
            // Binding only ever shows the prompt; hiding it is done in refreshLocationVisibility.
            if (headerModel.isDistance) {
                (view as RankTopHeaderView).noLocationView.visibility = View.VISIBLE
                (view as RankTopHeaderView).noLocationView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Qualified because the onClick parameter named view shadows the
                        // presenter's view. With a null context the tap neither logs nor launches.
                        val context = (this@RankHeaderPresenter2.view as RankTopHeaderView).context
                        context?.let {
                            StatLogger.logEvent("evtetec201605", headerModel.locationLogString)
                            LocationSearchActivity.launchInCity(it, true)
                        }
                    }
                })
            }
        }
    }

    fun refreshLocationVisibility() {
        headerModel?.let {
            val locationManager = CityLocationManager.getInstance()
            // The prompt is visible only when both conditions hold. A selected location or a
            // non-distance model hides it.
            if (locationManager.selectedLocation == null && it.isDistance) {
                (view as RankTopHeaderView).noLocationView.visibility = View.VISIBLE
            } else {
                (view as RankTopHeaderView).noLocationView.visibility = View.GONE
            }
        }
    }
}
