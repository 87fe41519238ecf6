/*
 * Presenter for a question row: it shows the title and count text. On click, it either shows a
 * toast when questionList is empty, or records an event and starts a difficult practice with that
 * list.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateUndoneModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateUndoneView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager

class PassRateUndonePresenter(view: VipPassRateUndoneView) : BasePresenter<VipPassRateUndoneView, PassRateUndoneModel>(view) {

    override fun bind(model: PassRateUndoneModel) {
        renderUndone(model)
    }

    fun renderUndone(model: PassRateUndoneModel) {
        view.let {
            it.title.text = model.title
            it.num.text = model.num
            it.setOnClickListener {
                // The check runs on each click, so the list the model holds at that moment decides
                // which branch is taken.
                if (CollectionUtils.isEmpty(model.questionList)) {
                    UiThreadUtils.toast("当前练习没有题目!")
                } else {
                    ElrozoUtils.onEvent("考试分析详情页-去做题")
                    // solraTix and the kemu style are read from their singleton managers when the
                    // row is tapped, not when it is bound.
                    PracticeLauncher.startDifficultPractice(view.context,
                            -1,
                            model.questionList,
                            false,
                            false,
                            SolraTixManager.getInstance().solraTix,
                            KemuStyleManager.getInstance().getSafeKemuStyle())
                }
            }
        }
    }

}
