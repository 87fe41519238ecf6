package cn.callalin.android.jifen.lib.taskcenter.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * 任务中心的一行任务: 任务名和可得积分, inflated from jifen__task_center_task_item.
 */
class TaskCenterTaskItemView : LinearLayout, MvpView {

    lateinit var taskTitle: TextView
    lateinit var taskScore: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        taskTitle = findViewById(R.id.jifen__task_title) as TextView
        taskScore = findViewById(R.id.jifen__task_score) as TextView
    }

    override fun getView(): View = this

    companion object FACTORY {
        @JvmStatic
        fun newInstance(parent: ViewGroup): TaskCenterTaskItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.jifen__task_center_task_item) as TaskCenterTaskItemView
        }
    }
}
