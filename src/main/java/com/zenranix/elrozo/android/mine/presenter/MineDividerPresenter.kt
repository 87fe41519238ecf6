package com.zenranix.elrozo.android.mine.presenter

import cn.callalin.android.ui.framework.mvp.KnowledgeGeneralPresenter
import com.zenranix.elrozo.android.mine.model.MineDividerModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineDividerView

class MineDividerPresenter(view: ElrozoMineDividerView) : KnowledgeGeneralPresenter<ElrozoMineDividerView, MineDividerModel>(view) {

    override fun bind(mineDividerModel: MineDividerModel?) {
    }

}
