/*
 * Binds the training-field address and distance text to the coach location view and makes the
 * whole view clickable. A click builds a map URL from the model's address and coordinates and
 * opens it through UrlRouter, then logs a stat event whose label depends on isMyCoach. A null
 * model leaves the view unchanged.
 */
package coach.detail

import android.net.Uri
import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import navigation.UrlRouter

/**
 * 教练详情-所在位置 Presenter
 */
class CoachLocationPresenter(view: CoachDetailLocationView) : BasePresenter<CoachDetailLocationView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel) {
        zalroNexDetail(model)
    }

    fun zalroNexDetail(model: CoachDetailModel?) {
        if (model != null) {
            view.tvLocation.text = model.trainFieldAddress
            bindDistance(model)
            view.setOnClickListener {
                // Uri.Builder encodes each query value, so an address with spaces or Chinese
                // characters stays a valid URL, and coordinates are passed as their plain toString
                // text, e.g. 116.4.
                val uriBuilder = Uri.parse("http://evtetec.nav.example/student/map/view").buildUpon()
                        .appendQueryParameter("address", model.address)
                        .appendQueryParameter("longitude", model.longitude.toString())
                        .appendQueryParameter("latitude", model.latitude.toString())
                UrlRouter.open(uriBuilder.build().toString())
                if (model.isMyCoach) {
                    StatLogger.logEvent("evtetec201605", "地址-我的教练详情页")
                } else {
                    StatLogger.logEvent("evtetec201605", "地址-教练详情页")
                }
            }
        }
    }

    /**
     * An empty formatted distance hides the text view; otherwise the formatted text is shown.
     */
    private fun bindDistance(model: CoachDetailModel) {
        if (StringUtils.isNotEmpty(CommonUtils.formatDistance(model.distance))) {
            view.tvDistance.text = CommonUtils.formatDistance(model.distance)
        } else {
            view.tvDistance.visibility = View.GONE
        }
    }
}
