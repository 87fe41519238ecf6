/*
 * Multi-type adapter for the contact list that uses each item's type field directly as its view
 * type. createView and createPresenter branch on the same values, so every view is paired with the
 * holder that can bind it. Any unknown type falls back to a contact row in both methods.
 */
package app.zalronex.ui

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import app.coach.bound.ContactDividerHolder
import app.coach.bound.ContactItemHolder
import app.coach.bound.ContactTitleHolder
import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactDividerView
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListItemView
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactListTitleTextView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ContactAdapter : BaseAdapter2<ContactItem>() {

    override fun getItemViewType(position: Int): Int {
        // data[position] throws if position is out of range; the type value is returned unchanged.
        return data[position].type
    }

    // 0, 2: contact rows; 1: divider; 3, 4: section titles
    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        when (viewType) {
            0, 2 -> return ContactListItemView.inflate(parent)
            1 -> return ContactDividerView.inflate(parent)
            3, 4 -> return ContactListTitleTextView.inflate(parent)
            else -> return ContactListItemView.inflate(parent)
        }
    }

    /**
     * Each branch must match the branch in createView for the same type, because the view is cast
     * to the class that method inflated; changing one method without the other throws
     * ClassCastException.
     */
    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        when (viewType) {
            0, 2 -> return ContactItemHolder(view as ContactListItemView)
            1 -> return ContactDividerHolder(view as ContactDividerView)
            3, 4 -> return ContactTitleHolder(view as ContactListTitleTextView)
            else -> return ContactItemHolder(view as ContactListItemView)
        }
    }
}
