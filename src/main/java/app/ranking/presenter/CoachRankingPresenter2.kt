/*
 * Turns selections on the coach ranking's top filter bar into updates of the shared selectModel.
 * Binding a non-null list model installs the listener on llSelect. Each selection logs an event,
 * rebuilds favor and the activity list from the selected children, and then notifies
 * onClickListener.
 */
package app.ranking.presenter

import android.view.View
import android.widget.TextView
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingTopView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

class CoachRankingPresenter2(view: CoachRankingTopView, private val selectModel: SelectModel, private val onClickListener: View.OnClickListener?) : MvpPresenter<CoachRankingTopView, BaseModel>(view) {
    private val marketActivityTypes = arrayOf(SelectModel.MarketActivityType.MFSX,
            SelectModel.MarketActivityType.XSTH,
            SelectModel.MarketActivityType.QWZP)
    /**
     * Captured once at construction. Each selection restores it before scanning, so deselecting
     * child 0 returns favor to this value.
     */
    var favor = selectModel.favor

    override fun bind(model: BaseModel?) {
        bindListModel(model as BaseListModel?)
    }

    fun bindListModel(model: BaseListModel?) {
        // With a null model no listener is installed.
        model?.let {
            (view as CoachRankingTopView).llSelect.setOnItemSelectListener(object : OnItemSelectListener {
                override fun onItemSelected(selectItem: SelectItem) {
                    handleSelection(selectItem)
                }
            })
        }
    }

    private fun handleSelection(selectItem: SelectItem) {
        if (selectItem.view is TextView) {
            val textView = selectItem.view as TextView
            StatLogger.logEvent("evtetec201605", CommonUtils.format("筛选-%s-教练排行", textView.text.toString()))
        }
        // Favor is reset before the scan, so only a selected child 0 can set NEAR again.
        selectModel.favor = favor
        val marketActivityList = ArrayList<SelectModel.MarketActivityType>()
        // The first child is the "near" filter, the following ones map to marketActivityTypes
        for (i in 0 until (view as CoachRankingTopView).llSelect.getChildCount()) {
            val view = (view as CoachRankingTopView).llSelect.getChildAt(i)
            if (view.isSelected) {
                if (i == 0) {
                    selectModel.favor = SelectModel.Favor.NEAR
                } else {
                    // Child i maps to marketActivityTypes[i - 1]. Children 1, 2 and 3 give MFSX,
                    // XSTH and QWZP, and the range check ignores child 4 and beyond.
                    val index = i - 1
                    if (index in 0 until marketActivityTypes.size) {
                        marketActivityList.add(marketActivityTypes[index])
                    }
                }
            }
        }
        // The list is replaced on every selection and is empty when no activity child is selected.
        selectModel.marketActivityTypes = marketActivityList
        // Runs after selectModel is updated, so the listener sees the new favor and activity
        // types.
        onClickListener?.onClick((view as View))
    }
}
