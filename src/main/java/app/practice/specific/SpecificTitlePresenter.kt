/*
 * Shows a SpecificTitleModel's title text in a SpecificTitleView; bind forwards to bindTitle.
 */
package app.practice.specific

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificTitleModel
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificTitleView

class SpecificTitlePresenter(view: SpecificTitleView) : BasePresenter<SpecificTitleView, SpecificTitleModel>(view) {

    override fun bind(model: SpecificTitleModel?) {
        bindTitle(model)

    }

    fun bindTitle(model: SpecificTitleModel?) {
        // A null model passes null as the text instead of skipping the update.
        view.title.text = model?.title
    }
}
