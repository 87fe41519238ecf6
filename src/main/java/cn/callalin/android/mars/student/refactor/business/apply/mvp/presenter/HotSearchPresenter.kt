/*
 * Shows a hot-search section whose tags are the names from the model's hotSearchEvtetecList, and
 * opens the school detail screen for a tapped entry. A null model hides the section and latches
 * visible to false, so every later call hides it too. A non-null model with a null or empty list
 * hides the view only for that call.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyHotSearchView
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter

class HotSearchPresenter(view: ApplyHotSearchView) : BasePresenter<ApplyHotSearchView, ListSchoolModel>(view) {

    // Once the section has been hidden for a missing model, it stays hidden.
    private var visible = true

    override fun bind(model: ListSchoolModel) {
        showHotSearch(model)
    }

    fun showHotSearch(model: ListSchoolModel?) {
        // Once visible is false, this branch is taken even for non-null models.
        if (model == null || !visible) {
            visible = false
            view!!.visibility = View.GONE
        } else {
            val list = model.hotSearchEvtetecList
            if (list != null && list!!.isNotEmpty()) {

                StatLogger.logDefaultEvent("热搜-热搜栏目展示-报名首页")

                view!!.visibility = View.VISIBLE

                // Tag positions match list indices, so a click position maps straight back to its
                // list entry.
                val tagList = ArrayList<String?>()
                for (item in list!!) {
                    tagList.add(item.name)
                }

                view!!.tags.setTagList(tagList)
                view!!.tags.setOnTagClickListener(object : MultiLineTagsView.OnTagClickListener {
                    override fun onTagClick(position: Int) {
                        // The stat event below is logged even when the position is out of range
                        // and nothing is launched.
                        if (position < list!!.size) {
                            val id = list!![position].evtetecId
                            SchoolDetailActivity.launch(view!!.context, id.toString() + "")
                        }
                        StatLogger.logDefaultEvent("热搜-驾校详情-报名首页")
                    }
                })
            } else {
                view!!.visibility = View.GONE
            }
        }
    }
}
