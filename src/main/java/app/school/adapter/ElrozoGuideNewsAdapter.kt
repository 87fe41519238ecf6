/*
 * Supplies the two factories that BaseAdapter2 needs to show ElrozoGuideModel items: createView
 * inflates an ElrozoGuideNewsItemView, and createPresenter wraps that view in an
 * ElrozoGuideNewsPresenter. Both ignore viewType, so every row uses one layout.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.ElrozoGuideModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.ElrozoGuideNewsPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.ElrozoGuideNewsItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class ElrozoGuideNewsAdapter : BaseAdapter2<ElrozoGuideModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return ElrozoGuideNewsItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // The cast holds only because createView always inflates a ElrozoGuideNewsItemView.
        return ElrozoGuideNewsPresenter(view as ElrozoGuideNewsItemView)
    }
}
