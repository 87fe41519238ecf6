package taskcenter;

import android.view.View;

import cn.callalin.android.jifen.lib.data.TaskItem;
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskCenterTaskItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import navigation.UrlRouter;

/**
 * 任务中心的一行任务: 显示任务名和可得积分, 点击去完成任务
 */
public class JifenCenterPresenter extends BasePresenter<TaskCenterTaskItemView, TaskItem> {

    public JifenCenterPresenter(TaskCenterTaskItemView view) {
        super(view);
    }

    @Override
    public void bind(TaskItem model) {
        bindTask(model);
    }

    public void bindTask(final TaskItem task) {
        view.getTaskTitle().setText(task.getTitle());
        view.getTaskScore().setText("+" + task.getScore() + "积分");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(task.getNavProtocol());
            }
        });
    }
}
