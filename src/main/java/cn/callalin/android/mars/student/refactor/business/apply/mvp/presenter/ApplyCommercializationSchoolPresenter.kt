/*
 * Shows a floating recommendation for one school. Binding a non-null model logs a show event,
 * makes the view visible, schedules it to hide itself after ten seconds, loads the logo and a
 * highlighted name line, and installs a tap handler that hides the view and opens the school's
 * detail screen. A null model leaves the view exactly as it was. The delayed hide reaches the view
 * only through viewRef, so it acts only while that reference still resolves and the view is
 * attached to a window.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CommercializationSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyCommercializationSchoolView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.lang.ref.WeakReference
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class ApplyCommercializationSchoolPresenter(view: ApplyCommercializationSchoolView) : BasePresenter<ApplyCommercializationSchoolView, CommercializationSchoolModel>(view) {
    /**
     * Weak handle to the same view given to the constructor; only the delayed hide task reads it,
     * so once the referent is collected that task does nothing.
     */
    val viewRef: WeakReference<ApplyCommercializationSchoolView> = WeakReference<ApplyCommercializationSchoolView>(view)

    override fun bind(model: CommercializationSchoolModel?) {
        showRecommendation(model)
    }

    /**
     * Each call with a non-null model posts a new ten-second hide task and never cancels earlier
     * ones, so binding twice within ten seconds can hide the view sooner than ten seconds after
     * the latest bind.
     */
    private fun showRecommendation(model: CommercializationSchoolModel?) {
        if (model != null) {
            StatLogger.logDefaultEvent("推荐驾校-浮框弹出")
            view.let { view ->
                view.visibility = View.VISIBLE
                // Hide the recommendation again after ten seconds
                UiThreadUtils.postDelayed2(object : Runnable {
                    override fun run() {
                        viewRef.get()?.apply {
                            // Only an attached, VISIBLE view is changed to GONE; an INVISIBLE or
                            // detached view is left alone.
                            if (this.isAttachedToWindow) {
                                if (visibility == View.VISIBLE) {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }, 10 * 1000L)

                view.logo.loadImage(model.logo, R.drawable.evtetec__bg_morentu)
                // Only the model name sits inside the font tag, so fromHtml renders the fixed
                // prefix normally and the name in the accent colour.
                view.tvRecommend.text = CommonUtils.fromHtml("为您推荐 <font color=\"#1dacf9\">" + model.name + "</font>");
                // The lambda parameter shadows the outer view; hiding the clicked view first means
                // it stays GONE until a later bind makes it visible again.
                view.setOnClickListener { view ->
                    view.visibility = View.GONE
                    SchoolDetailActivity.launch(view.context, model.evtetecId.toString())

                    StatLogger.logDefaultEvent("推荐驾校-点击-浮框")
                }
            }
        }
    }
}
