/*
 * Feeds pass-rate models to recycler rows, and VipPassRateViewFactory builds the view and
 * presenter for each row from a view type.
 */
package app.passrate

import android.view.ViewGroup
import app.zalvavo.VipPassRateViewFactory
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateBaseModel
import recycler.BaseRecyclerAdapter

class PassRateAdapter : BaseRecyclerAdapter<PassRateBaseModel>() {
    init {
        // Starts with an empty list so dataList is non-null before any data is set.
        dataList = ArrayList<PassRateBaseModel>()
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView? {
        return VipPassRateViewFactory.createPassRateView(parent, viewType)
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *>? {
        return VipPassRateViewFactory.createPassRatePresenter(baseView, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // With data present, the type is the ordinal of the item's passRateType, so reordering
        // that enum changes the numbers sent to the factory.
        return if (CollectionUtils.isEmpty(dataList)) {
            super.getItemViewType(position)
        } else (dataList[position] as PassRateBaseModel).passRateType.ordinal

    }
}
