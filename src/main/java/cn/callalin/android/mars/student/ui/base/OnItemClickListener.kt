/*
 * Callback that receives the model of a clicked list item; a listener written for a supertype of M
 * can be used for M.
 */
package cn.callalin.android.mars.student.ui.base

import cn.callalin.android.ui.framework.mvp.BaseModel

interface OnItemClickListener<in M : BaseModel> {
    fun onItemClick(model: M)
}
