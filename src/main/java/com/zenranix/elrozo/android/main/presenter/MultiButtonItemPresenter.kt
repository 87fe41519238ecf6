/*
 * Fills one panel button with its title and icon. The icon comes from a network URL when one is
 * given, and from a local resource otherwise.
 */
package com.zenranix.elrozo.android.main.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.MultiButtonItemModel
import com.zenranix.elrozo.android.main.view.MultiButtonPanelItemView

class MultiButtonItemPresenter(view: MultiButtonPanelItemView) : BasePresenter<MultiButtonPanelItemView, MultiButtonItemModel>(view) {

    override fun bind(model: MultiButtonItemModel) {
        bindItemModel(model)
    }

    fun bindItemModel(model: MultiButtonItemModel) {
        val itemButtonText = view.itemButtonText
        itemButtonText.text = model.titleText

        // For example, an empty imageUrl with imageId R falls through to displaying R directly. A
        // non-empty URL is loaded with imageId passed alongside it.
        if (StringUtils.isNotEmpty(model.imageUrl)) {
            view.itemButtonImage.loadNetworkImage(model.imageUrl, model.imageId)
        } else {
            view.itemButtonImage.displayImageResource(model.imageId, 0)
        }
    }
}
