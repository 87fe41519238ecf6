/*
 * Fills a task group item view with a group's title and one newly created task item view per task,
 * each bound by a JifenCenterPresenter.
 */
package taskcenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.jifen.lib.data.TaskGroup
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskCenterTaskItemView
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskGroupItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class TaskGroupPresenter(view: TaskGroupItemView?) : BasePresenter<TaskGroupItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindGroup(model as TaskGroup?)
    }

    fun bindGroup(group: TaskGroup?) {
        // A null group or one without tasks leaves the view's previous title and rows in place.
        if (group != null && !CollectionUtils.isEmpty(group.list)) {
            view.sectionTitle.text = group.title
            // Clearing first keeps rebinding from stacking rows from an earlier group.
            view.sectionContainer.removeAllViews()
            for (task in group.list) {
                TaskCenterTaskItemView.FACTORY.newInstance(view.sectionContainer)
                        .let {
                            JifenCenterPresenter(it).bindTask(task)
                            view.sectionContainer.addView(it)
                        }
            }
        }
    }

}
