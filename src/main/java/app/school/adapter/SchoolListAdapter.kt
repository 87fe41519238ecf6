/*
 * Shows BaseListModel rows as SchoolListItemView items and forwards row clicks to the adapter's
 * clickListener. Every presenter gets the same fixed string label and a callback that relays
 * clicks to that listener.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import event.ClickListener

import adapter.BaseAdapter2

class SchoolListAdapter : BaseAdapter2<BaseListModel>() {

    /**
     * While this is null, clicks are dropped. It can be set or swapped at any time, because the
     * callback reads it again on each click.
     */
    var clickListener: ((BaseListModel) -> Unit)? = null

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        val presenter = SchoolListPresenter(view as SchoolListItemView, "\u9a7e\u6821\u5bf9\u6bd4")
        presenter.callback = object : ClickListener<BaseListModel> {
            override fun onClick(model: BaseListModel) {
                clickListener?.invoke(model)
            }
        }
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolListItemView.inflateFromParent(parent)
    }
}
