/*
 * Fills a recommended-school card from a PriceOffer, covering the logo, certification badge, name,
 * rating, price line, detail link and select state. bind() accepts a generic BaseModel but casts
 * it to PriceOffer?, so callers must pass a PriceOffer or null. A null offer leaves every view as
 * it was.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessSchoolView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class InquirySuccessSchoolPresenter(view: InquirySuccessSchoolView)
    : BasePresenter<InquirySuccessSchoolView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        showPriceOffer(model as PriceOffer?)
    }

    fun showPriceOffer(priceOffer: PriceOffer?) {
        priceOffer?.let {
            view.logo.loadImage(it.logo, R.drawable.evtetec__bg_morentu)
            // The badge shows only when certificationStatus is exactly 1; any other value hides
            // it.
            view.ivAuthenticate.visibility = if (it.certificationStatus == 1) View.VISIBLE else View.GONE
            view.tvName.text = it.name
            view.fiveStarView.rating = it.score
            view.tvScore.text = it.score.toString()
            // Only the first course is used: price 3000 with first course "C1" gives "￥ 3000 C1",
            // while null or empty courses give "￥ 3000".
            it.courses.orEmpty().let { courses ->
                view.tvPrice.text = if (courses.isNotEmpty()) "￥ ${it.price} ${courses[0].name}" else "￥ ${it.price}"
            }

            // The listener captures this offer, logs the event, then opens the school detail page
            // with evtetecId as a string.
            view.tvLookDetail.setOnClickListener { _ ->
                StatLogger.logEvent("evtetec201605", "驾校详情-查看详情-推荐1V1驾校页")
                SchoolDetailActivity.launch(view.context, it.evtetecId.toString(), "JKBD_SCHOOL_1V1")
            }

            view.tvSelect.isSelected = it.isSelected
            // Cooperators get tvSelect hidden, but nothing here makes it visible again, so
            // non-cooperators keep whatever visibility the view already had.
            if (it.isCooperator) view.tvSelect.visibility = View.GONE
        }
    }
}
