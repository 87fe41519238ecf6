/*
 * Presenter whose bind ignores the model and which only forwards calls to the coach item view:
 * register calls view.bind, unbindView calls view.unBind, and onStart and onStop pass straight
 * through, so the owner must call these itself.
 */
package com.zenranix.elrozo.android.mine.presenter

import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.mine.model.MineJiaoLianModel

class MineJiaoLianPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter<MyFragmentSchoolCoachItemView, MineJiaoLianModel>(view) {

    override fun bind(mineSchoolModel: MineJiaoLianModel?) {
    }

    fun register() {
        view.bind()
    }

    fun unbindView() {
        view.unBind()
    }

    fun onStop() {
        view.onStop()
    }

    fun onStart() {
        view.onStart()
    }
}
