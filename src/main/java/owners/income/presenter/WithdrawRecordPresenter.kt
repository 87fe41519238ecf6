/*
 * Fills one withdrawal-record row and drives its expandable reason panel. bind maps the numeric
 * status to a label, shows the formatted time and the amount with a yuan sign in front, and wires
 * the action area only when a reason text exists. The expanded state lives on the model's
 * showReason flag. The click handler flips that flag, and updateReasonArrow redraws the arrow and
 * the panel from it.
 */
package owners.income.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.owners.income.model.WithdrawRecordModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import owners.income.view.WithdrawRecordView

class WithdrawRecordPresenter
    (view: WithdrawRecordView) : BasePresenter<WithdrawRecordView, WithdrawRecordModel>(view) {

    override fun bind(model: WithdrawRecordModel) {
        fillFields(model)
    }

    private fun fillFields(model: WithdrawRecordModel) {
        val status = model.status
        // A status other than 0, 1 or 2 matches no branch and leaves the label's previous text in
        // place.
        when(status) {
            0 -> {
                view.status.text = "审核中"
            }
            1 -> {
                view.status.text = "已通过"
            }
            2 -> {
                view.status.text = "未通过"
            }
        }

        view.time.text = DateUtils.formatTime(model.createTime)
        view.money.text = "¥" + model.money

        if (StringUtils.isNotEmpty(model.reason)) {
            view.actionLayout.visibility = View.VISIBLE
            view.actionLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The flag is stored on the model rather than the view, so the expanded state
                    // belongs to that record.
                    model.showReason = !model.showReason
                    updateReasonArrow(model)
                }
            })
            view.reasonTv.text = model.reason

        } else {
            // INVISIBLE keeps the action area's space in the layout, unlike GONE. The listener is
            // cleared so a click no longer toggles a reason.
            view.actionLayout.visibility = View.INVISIBLE
            view.actionLayout.setOnClickListener(null)
        }

        // This runs on every bind, so the arrow and the panel always match the model's current
        // flag, even when there is no reason text.
        updateReasonArrow(model)
    }

    private fun updateReasonArrow(model: WithdrawRecordModel) {
        if (model.showReason) {
            view.actionIv.setImageResource(R.drawable.saturn__common_icon_arrow_up)
            view.reasonLayout.visibility = View.VISIBLE

        } else {
            view.actionIv.setImageResource(R.drawable.saturn__common_icon_arrow_down)
            view.reasonLayout.visibility = View.GONE
        }
    }

}
