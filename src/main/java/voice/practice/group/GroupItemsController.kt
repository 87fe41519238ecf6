/*
 * Keeps a group's child items in an adapter's data list in step with the group's open state:
 * expanding splices the children in right after the group model, collapsing removes them, and each
 * change is reported to the adapter as an inserted or removed range. The group is found by
 * equality on every call, so nothing happens if it is absent.
 */
package voice.practice.group

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.practice.voice_practice.model.BaseRecyclerGroupModel

import recycler.BaseRecyclerAdapter

import voice.practice.listener.GroupStatusListener

/**
 * Inserts a group's items into the adapter after the group item when it is expanded,
 * and removes them again when it is collapsed.
 */
class GroupItemsController<G : BaseRecyclerGroupModel, M : BaseModel>(val groupModel: G,
                                                                      val adapter: BaseRecyclerAdapter<M>?,
                                                                      val items: List<M>?) : GroupStatusListener {
    /**
     * Added to data indexes to get the adapter positions used in the notify calls.
     */
    val headerOffset: Int = 1

    override fun onExpand() {
        if (adapter != null && items != null && !items.isEmpty()) {
            val groupPosition = indexOfGroup(adapter)
            if (groupPosition != -1) {
                adapter.data.addAll(groupPosition + 1, items)
                // Example: a group at data index 3 puts items at data index 4, and the notified
                // range starts at 3 + 1 + 1 = 5.
                adapter.notifyItemRangeInserted(groupPosition + headerOffset + 1, items.size)
            }
        }
    }

    override fun onCollapse() {
        if (adapter != null && items != null && !items.isEmpty() && adapter.data.size >= items.size) {
            val groupPosition = indexOfGroup(adapter)
            if (groupPosition != -1) {
                // removeAll drops every element equal to one of items wherever it sits; if nothing
                // was removed no notification is sent.
                if (adapter.data.removeAll(items)) {
                    adapter.notifyItemRangeRemoved(groupPosition + headerOffset + 1, items.size)
                }
            }
        }
    }

    /**
     * 返回当前项位置
     */
    private fun indexOfGroup(adapter: BaseRecyclerAdapter<M>): Int {
        adapter.data.forEachIndexed { index, item ->
            if (groupModel == item) {
                return index
            }
        }
        return -1
    }
}
