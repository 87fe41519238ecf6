/*
 * Inflates one allowance-record row from the given parent and looks up the description, time and
 * amount text views once, in the constructor. The presenter can then set them directly, and
 * getView returns the inflated row.
 */
package owners.income.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.mvp.MvpView

class AllowanceRecordView(val parent: ViewGroup) : MvpView {

    var itemView: View

    var desc: TextView
    var time: TextView
    var count: TextView

    init {
        itemView = LayoutInflater.from(parent.context).inflate(R.layout.saturn__allowance_record_item, parent, false)
        desc = itemView.findViewById(R.id.allowanceDescTv)
        time = itemView.findViewById(R.id.allowanceTimeTv)
        count = itemView.findViewById(R.id.allowanceCountTv)
    }


    override fun getView(): View {
        return itemView
    }
}
