package cn.callalin.android.jifen.lib.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 任务中心的一组任务: 组名和组内的任务
 */
public class TaskGroup implements BaseModel {

    private String title;
    private List<TaskItem> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskItem> getList() {
        return list;
    }

    public void setList(List<TaskItem> list) {
        this.list = list;
    }
}
