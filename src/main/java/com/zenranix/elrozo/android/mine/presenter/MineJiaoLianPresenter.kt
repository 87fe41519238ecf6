package com.zenranix.elrozo.android.mine.presenter

import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.ui.framework.mvp.KnowledgeGeneralPresenter
import com.zenranix.elrozo.android.mine.model.MineJiaoLianModel

class MineJiaoLianPresenter(view: MyFragmentSchoolCoachItemView) : KnowledgeGeneralPresenter<MyFragmentSchoolCoachItemView, MineJiaoLianModel>(view) {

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
