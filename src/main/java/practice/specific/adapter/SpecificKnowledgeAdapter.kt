/*
 * Supplies knowledge-point rows to a list. createView inflates an item view, and createPresenter
 * wraps that view in a SpecificKnowledgeItemPresenter. viewType is ignored because there is a
 * single row kind.
 */
package practice.specific.adapter

import android.view.View
import android.view.ViewGroup
import app.practice.specific.SpecificKnowledgeItemPresenter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificKnowledgeItemView
import adapter.BaseAdapter2

/**
 * 考点适配器
 */
class SpecificKnowledgeAdapter : BaseAdapter2<SpecificKnowledgeModel>() {

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        // The cast expects the view built by createView. Any other view type throws here.
        return SpecificKnowledgeItemPresenter(view as SpecificKnowledgeItemView)
    }

    override fun createView(group: ViewGroup?, viewType: Int): MvpView {
        return SpecificKnowledgeItemView.inflate(group)
    }
}
