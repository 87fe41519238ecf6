/*
 * Adapts calendar models to a RecyclerView with two kinds of row. Each model's getType() picks its
 * view type: type 0 inflates a title row and any other type inflates a day cell. createPresenter
 * then attaches a CalendarItemPresenter to each view it receives, casting it to
 * CardCalendarItemView.
 */
package punchcard.calendar

import android.view.ViewGroup

import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.main.punch_card.model.BaseCalendarModel
import com.zenranix.elrozo.android.main.punch_card.presenter.CalendarItemPresenter
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarItemTitleView
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarItemView

import recycler.BaseRecyclerAdapter

class CalendarAdapter : BaseRecyclerAdapter<BaseCalendarModel>() {
    override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *> {
        // Receives the view that createView made for the same viewType.
        return CalendarItemPresenter(view as CardCalendarItemView)
    }

    override fun createView(viewGroup: ViewGroup?, viewType: Int): MvpView {
        // View type 0 is the title row
        return if (viewType == 0) {
            CardCalendarItemTitleView.inflate(viewGroup) as MvpView
        } else {
            CardCalendarItemView.inflate(viewGroup) as MvpView
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The model's own type decides the row layout, so only models whose getType() returns 0
        // are drawn as titles.
        return getItem(position).getType()

    }
}
