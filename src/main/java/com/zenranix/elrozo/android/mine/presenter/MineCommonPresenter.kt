/*
 * Binds a common row: the icon, the text and the click action all come from the model, and a null
 * model leaves the view untouched.
 */
package com.zenranix.elrozo.android.mine.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.mine.model.MineCommonModel
import com.zenranix.elrozo.android.mine.view.ElrozoMineCommonView

class MineCommonPresenter(view: ElrozoMineCommonView) : BasePresenter<ElrozoMineCommonView, MineCommonModel>(view) {

    override fun bind(mineCommonModel: MineCommonModel?) {
        mineCommonModel?.let {
            view.leftIcon.setImageResource(mineCommonModel.leftIcon)
            view.content.text = mineCommonModel.content
            // Taps are caught on commonLineMask, which calls the model's onCommonClick on each
            // tap.
            view.commonLineMask.setOnClickListener { mineCommonModel.onCommonClick.invoke() }
        }
    }
}
