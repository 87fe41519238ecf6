/*
 * Shows a divider row in the contact list by putting a contact item's pinyin value into the
 * divider view's title; a null item leaves the title as it was.
 */
package app.coach.bound

import cn.callalin.android.mars.student.refactor.business.bind.model.ContactItem
import cn.callalin.android.mars.student.refactor.business.bind.view.ContactDividerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ContactDividerHolder(view: ContactDividerView) : BasePresenter<ContactDividerView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The cast expects only ContactItem models here; any other model type throws
        // ClassCastException.
        bindItem(model as ContactItem?)
    }

    fun bindItem(item: ContactItem?) {
        if (item != null) {
            view.title.text = item.pinyin
        }
    }
}
