/*
 * Builds the views and presenters for the pass-rate guide list from an integer view type. Both
 * methods turn the integer into a PassRateType by ordinal and switch over all seven constants, so
 * the when needs no else. A caller must pass a view made by createPassRateView into
 * createPassRatePresenter with the same viewType, because each branch casts the view to the class
 * that branch expects.
 */
package app.zalvavo

import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateType
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateBottomPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateChartPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateErrorPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateExamCountPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateTitlePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateTopPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PassRateUndonePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateBottomView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateChartView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateErrorView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateExamCountView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateTitleView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateTopView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateUndoneView

object VipPassRateViewFactory {

    fun createPassRateView(parent: ViewGroup, viewType: Int) : MvpView? {
        // The index is the enum ordinal, so reordering the PassRateType constants changes which
        // view a given viewType builds; a value outside 0 to 6 throws from the array access.
        val type = PassRateType.values()[viewType]
        return when (type) {
            PassRateType.PASS_RATE_UNDONE_CHART -> {
                VipPassRateChartView.newInstance(parent.context)
            }
            PassRateType.PASS_RATE_TITLE -> {
                VipPassRateTitleView.inflate(parent.context)
            }
            PassRateType.PASS_RATE_UNDONE -> {
                VipPassRateUndoneView.inflate(parent.context)
            }
            PassRateType.PASS_RATE_EXAM_ERROR -> {
                VipPassRateErrorView.newInstance(parent.context)
            }
            PassRateType.PASS_RATE_TOP -> {
                VipPassRateTopView.inflate(parent.context)
            }
            PassRateType.PASS_RATE_BOTTOM -> {
                // Unlike the other branches, the bottom view is inflated against the parent itself
                // rather than its context.
                VipPassRateBottomView.inflate(parent)
            }
            PassRateType.PASS_RATE_PRACTICE_COUNT_CHART -> {
                VipPassRateExamCountView.inflate(parent.context)
            }
        }
    }

    /**
     * Pairs each view with its presenter; a view of the wrong class for this viewType fails the
     * cast with ClassCastException.
     */
    fun createPassRatePresenter(view: MvpView, viewType: Int) : MvpPresenter<*, *>? {
        val type = PassRateType.values()[viewType]
        return when (type) {
            PassRateType.PASS_RATE_UNDONE_CHART -> {
                PassRateChartPresenter(view as VipPassRateChartView)
            }
            PassRateType.PASS_RATE_TITLE -> {
                PassRateTitlePresenter(view as VipPassRateTitleView)
            }
            PassRateType.PASS_RATE_UNDONE -> {
                PassRateUndonePresenter(view as VipPassRateUndoneView)
            }
            PassRateType.PASS_RATE_EXAM_ERROR -> {
                PassRateErrorPresenter(view as VipPassRateErrorView)
            }
            PassRateType.PASS_RATE_TOP -> {
                PassRateTopPresenter(view as VipPassRateTopView)
            }
            PassRateType.PASS_RATE_BOTTOM -> {
                PassRateBottomPresenter(view as VipPassRateBottomView)
            }
            PassRateType.PASS_RATE_PRACTICE_COUNT_CHART -> {
                PassRateExamCountPresenter(view as VipPassRateExamCountView)
            }
        }
    }

}
