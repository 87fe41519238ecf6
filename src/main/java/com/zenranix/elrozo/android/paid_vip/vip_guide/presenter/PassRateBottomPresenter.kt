/*
 * Presenter for a bottom bar with two buttons: one restarts an exam of the bound model's examType,
 * and the other closes the current activity. bind only forwards to bindBottomModel, which wires
 * the click listeners and touches no other view state.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateBottomModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.VipPassRateBottomView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher

class PassRateBottomPresenter(view: VipPassRateBottomView) : BasePresenter<VipPassRateBottomView, PassRateBottomModel>(view) {

    override fun bind(model: PassRateBottomModel) {
        bindBottomModel(model)
    }

    fun bindBottomModel(model: PassRateBottomModel) {
        // Each bind replaces the previous listener, so a click always uses the model from the
        // latest bind.
        view.replay.setOnClickListener {
            ElrozoUtils.onEvent("考试分析详情页-重新考试")
            // examType is read from the captured model when the click fires, not when bind runs.
            PracticeLauncher.startExam(view.context, model.examType, false)
        }
        // Reuses the shared FinishClickListener object instead of creating a new listener on each
        // bind.
        view.finish.setOnClickListener(FinishClickListener)
    }
}
