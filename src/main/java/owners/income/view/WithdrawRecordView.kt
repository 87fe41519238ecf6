/*
 * Inflates one withdrawal-record row and resolves its child views once, in the constructor, so
 * WithdrawRecordPresenter can write to them as fields. Besides the status, time and amount texts,
 * it exposes the tappable action area, its arrow image and the collapsible reason panel with its
 * text.
 */
package owners.income.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.mvp.MvpView

class WithdrawRecordView(val parent: ViewGroup) : MvpView {

    var itemView: View

    var status: TextView
    var time: TextView
    var money: TextView
    var actionLayout: ViewGroup
    var actionIv: ImageView
    var reasonLayout: View
    var reasonTv: TextView

    init {
        // Passing false for attachToRoot leaves adding the row to the caller, while the parent
        // still supplies the row's layout params.
        itemView = LayoutInflater.from(parent.context).inflate(R.layout.saturn__withdraw_list_item, parent, false)
        status = itemView.findViewById(R.id.statusTv)
        time = itemView.findViewById(R.id.timeTv)
        money = itemView.findViewById(R.id.moneyTv)
        actionLayout = itemView.findViewById(R.id.actionLayout)
        actionIv = itemView.findViewById(R.id.actionIv)
        reasonLayout = itemView.findViewById(R.id.reasonLayout)
        reasonTv = itemView.findViewById(R.id.reasonTv)
    }


    override fun getView(): View {
        return itemView
    }
}
