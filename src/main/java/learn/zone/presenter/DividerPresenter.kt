/*
 * Routes the framework's generic bind call for divider rows to bindDivider with a
 * DividerViewModel.
 */
package learn.zone.presenter

import cn.callalin.android.saturn.core.topiclist.mvp.model.DividerViewModel
import cn.callalin.android.saturn.learn.zone.mvp.view.DividerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class DividerPresenter(view: DividerView?) : BasePresenter<DividerView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The nullable cast lets a null model through, but a model of any other type throws
        // ClassCastException.
        bindDivider(model as DividerViewModel?)
    }

    fun bindDivider(model: DividerViewModel?) {

    }
}
