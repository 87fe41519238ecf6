/*
 * Maps each model's type code to a row view and its presenter for the special-practice list. Code
 * 0 is a title, 1 is a tag group, and 2 is a divider. The divider gets a view but a null
 * presenter, so nothing is bound to it.
 */
package practice.specific.adapter

import android.view.ViewGroup
import app.practice.specific.SpecificTagGroupPresenter
import app.practice.specific.SpecificTitlePresenter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.practice.specific_practice.model.BaseSpecificModel
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificDividerView
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificTagGroupView
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificTitleView
import recycler.BaseRecyclerAdapter

/**
 * 多类型适配器
 */
class SpecificMultiTypeAdapter : BaseRecyclerAdapter<BaseSpecificModel>() {

    override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *>? {
        // The casts rely on createView having produced the matching view for the same viewType.
        return when (viewType) {
            0 -> SpecificTitlePresenter(view as SpecificTitleView)
            1 -> SpecificTagGroupPresenter(view as SpecificTagGroupView)
            else -> null
        }
    }

    override fun createView(group: ViewGroup?, viewType: Int): MvpView? {
        return when (viewType) {
            0 -> SpecificTitleView.inflate(group)
            1 -> SpecificTagGroupView.inflate(group)
            2 -> SpecificDividerView.inflate(group)
            else -> null
        }
    }

    /**
     * The type comes from each model's getItemType. A code other than 0–2 makes both factories
     * return null.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].getItemType()
    }
}
