/*
 * Fills a list title row by casting the model to ListTitleViewModel and writing its two titles
 * into the view's TextViews.
 */
package learn.zone.presenter

import android.widget.TextView
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.learn.zone.mvp.model.ListTitleViewModel
import cn.callalin.android.saturn.learn.zone.mvp.view.ListTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ListTitlePresenter(view: ListTitleView?) : BasePresenter<ListTitleView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindTitle(model as ListTitleViewModel?)
    }

    /**
     * A null model sets both texts to null, which clears whatever the row showed before.
     */
    fun bindTitle(model: ListTitleViewModel?) {
        (view as ListTitleView).title.text = model?.title

        val rightTitle = (view as ListTitleView).findCachedViewById(R.id.rightTitle) as TextView
        rightTitle.text = model?.rightTitle
    }
}
