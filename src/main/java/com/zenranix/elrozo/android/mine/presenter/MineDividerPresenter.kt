/*
 * Presenter for divider rows whose bind ignores the model, null included, so binding never changes
 * the view.
 */
package com.zenranix.elrozo.android.mine.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.mine.model.MineDividerModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineDividerView

class MineDividerPresenter(view: ElrozoMineDividerView) : BasePresenter<ElrozoMineDividerView, MineDividerModel>(view) {

    override fun bind(mineDividerModel: MineDividerModel?) {
    }

}
