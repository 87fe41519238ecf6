/*
 * Presenter that shows a label's title on its item view and reports taps on that view, with the
 * bound label, to an optional listener.
 */
package app.rankfirst

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendSchoolItemView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class RecommendSchoolPresenter(view: RecommendSchoolItemView) : BasePresenter<MvpView, BaseModel>(view) {

    private var listener: OnItemClickListener<ListLabelModel>? = null

    override fun bind(model: BaseModel?) {
        bindLabel(model as ListLabelModel?)
    }

    fun setListener(listener: OnItemClickListener<in ListLabelModel>?) {
        // Unchecked cast that only narrows the type argument; the listener is only ever called
        // with a ListLabelModel.
        this.listener = listener as OnItemClickListener<ListLabelModel>?
    }

    fun getListener(): OnItemClickListener<ListLabelModel>? {
        return listener
    }

    fun bindLabel(label: ListLabelModel?) {
        // A null label changes nothing, so the view keeps its earlier text and click handler.
        if (label != null) {
            val recommendItem = view as RecommendSchoolItemView
            val recommendTv = recommendItem.tv
            recommendTv.text = label.title
            recommendItem.setOnClickListener {
                // The listener is read when the click happens, so setting it after binding still
                // takes effect.
                listener?.onItemClick(label)
            }
        }
    }
}
