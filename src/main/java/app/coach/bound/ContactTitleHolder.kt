/*
 * Fills a section title row. Type 3 and type 4 items each get their own text and top padding. A
 * null item, or any other type, leaves the view unchanged.
 */
package app.coach.bound

import android.view.View
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListTitleTextView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ContactTitleHolder(view: ContactListTitleTextView) : BasePresenter<ContactListTitleTextView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindItem(model as ContactItem?)
    }

    fun bindItem(item: ContactItem?) {
        if (item != null) {
            when (item.type) {
                3 -> showFindTitle()
                4 -> showCommunicationTitle()
            }
        }
    }

    private fun showCommunicationTitle() {
        view.tv.text = "通讯录"
        // dip2px turns 25 dp into pixels for the screen's density; this padding goes on the inner
        // text view.
        setTopPadding(view.tv, DimensionUtils.dip2px(25f))
    }

    private fun showFindTitle() {
        view.tv.text = "你是不是要找"
        // For this title the top padding of the outer view is set to zero, not that of the inner
        // text view.
        setTopPadding(view, 0)
    }

    /**
     * Replaces only the top padding and keeps the view's current left, right and bottom padding.
     */
    private fun setTopPadding(target: View, px: Int) {
        target.setPadding(target.paddingLeft, px, target.paddingRight, target.paddingBottom)
    }

}
