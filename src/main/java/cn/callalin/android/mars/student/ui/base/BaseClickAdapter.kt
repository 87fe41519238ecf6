/*
 * Adds one optional item click listener to the recycler adapter. Callers set it through
 * setOnItemClickListener or the protected nullable setter, and subclasses read it with
 * getItemClickListener when they build presenters.
 */
package cn.callalin.android.mars.student.ui.base

import cn.callalin.android.ui.framework.mvp.BaseModel
import recycler.BaseRecyclerAdapter

abstract class BaseClickAdapter<M : BaseModel>: BaseRecyclerAdapter<M>() {

    private var itemClickListener: OnItemClickListener<in M>? = null

    protected fun getItemClickListener(): OnItemClickListener<M>? {
        // Returns null when no listener has been set.
        return itemClickListener as OnItemClickListener<M>?
    }

    protected fun setItemClickListener(itemClickListener: OnItemClickListener<in M>?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<in M>) {
        itemClickListener = onItemClickListener
    }
}
