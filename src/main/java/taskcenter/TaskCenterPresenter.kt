/*
 * Drives a task container view: it fills the task adapter with task groups trimmed to the task
 * names JifenManager supports, and pages a history list that is fetched on a background executor
 * and applied on the UI thread. page, hasMore and generation are the paging state shared by the
 * loading callbacks and the posted result blocks. setupHistoryLoading must be called to register
 * the refresh and load-more listener and start the first load.
 */
package taskcenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.jifen.lib.JifenManager
import cn.callalin.android.jifen.lib.api.JifenFetchApi
import cn.callalin.android.jifen.lib.data.TaskGroup
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskContainerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import widget.SnackbarUtils as XTSnackbar

class TaskCenterPresenter(view: TaskContainerView) : BasePresenter<TaskContainerView, BaseModel>(view) {

    @Suppress("EmptyMethod")
    override fun bind(model: BaseModel?) {

    }

    fun showTaskGroups(list: List<TaskGroup>?) {
        // A null or empty list leaves the current groups on screen.
        if (!CollectionUtils.isEmpty(list)) {
            view.taskAdapter.data.clear()
            view.taskAdapter.data.addAll(filterTaskGroups(list))
            view.taskAdapter.notifyDataSetChanged()
        }
    }

    private fun filterTaskGroups(list: List<TaskGroup>?): List<TaskGroup> {
        val taskNameSet = JifenManager.getInstance().supportedTaskNames
        // Mutates the groups passed in: each kept group's list is replaced by its supported tasks.
        // Example: a group holding tasks named a and b with supported names {a} keeps only a; with
        // supported names {c} the group is dropped. An empty input returns an empty list.
        return list.orEmpty()
                .takeIf { CollectionUtils.isNotEmpty(it) }
                ?.let {
                    it.filter { CollectionUtils.isNotEmpty(it.list) }.mapNotNull { taskGroup ->
                        taskGroup.list.filter {
                            taskNameSet.contains(it.name)
                        }.takeIf { CollectionUtils.isNotEmpty(it) }?.let {
                            taskGroup.list.clear()
                            taskGroup.list.addAll(it)
                            taskGroup
                        }
                    }
                } ?: emptyList()
    }

    /**
     * page is the next page to request; a refresh resets it to 1 and a successful response sets it
     * to the requested page plus one.
     */
    private var page = 1
    private var hasMore = true
    /**
     * Bumped on every refresh so responses started before it can be recognized and dropped.
     */
    private var generation = 0

    fun setupHistoryLoading() {
        view.historyListView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadHistory(true)
            }

            override fun onLoadMore() {
                loadHistory(false)
            }
        })
        loadHistory(true)
    }

    private fun loadHistory(refresh: Boolean) {
        if (refresh) {
            page = 1
            hasMore = true
            generation++
        }
        // Copies taken before the background call, since page and generation may change before the
        // response is posted.
        val requestPage = page
        val requestGeneration = generation
        CallalinConfig.execute {
            try {
                val result = JifenFetchApi().getJifenHistory(requestPage)
                // A null result or an empty item list changes no paging state and only ends the
                // loading state.
                if (result != null && !CollectionUtils.isEmpty(result.itemList)) {
                    UiThreadUtils.post {
                        if (requestGeneration != generation) return@post
                        // Example: requesting page 2 with result.page 3 leaves hasMore true and
                        // page 3; with result.page 2, hasMore turns false and the list shows no
                        // more.
                        hasMore = requestPage < result.page
                        page = requestPage + 1
                        if (refresh) {
                            view.historyAdapter.setData(result.itemList)
                        } else {
                            view.historyAdapter.data.addAll(result.itemList)
                        }
                        view.historyAdapter.notifyDataSetChanged()
                        view.historyListView.refreshComplete()
                        view.historyListView.setNoMore(!hasMore)
                    }
                } else {
                    UiThreadUtils.post { view.historyListView.refreshComplete() }
                }
            } catch (e: Exception) {
                // The retry action passes the same refresh flag, so it repeats the failed request.
                // Any exception thrown while showing the message is ignored.
                UiThreadUtils.post {
                    try {
                        XTSnackbar.make(view.historyListView, "加载更多失败")
                                .setAction("重试") { loadHistory(refresh) }
                                .show()
                        view.historyListView.refreshComplete()
                    } catch (ee: Exception) {
                    }
                }
            }
        }
    }

    fun selectTab(position: Int) {
        view.selectTab(position)
    }

}
