package cn.callalin.android.jifen.lib.taskcenter.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 任务中心的一组任务: 组名和其下的任务行
 */
public class TaskGroupItemView extends LinearLayout implements MvpView {

    public TaskGroupItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.jifen__task_group_item, this, true);
    }

    public static TaskGroupItemView newInstance(ViewGroup parent) {
        return new TaskGroupItemView(parent.getContext());
    }

    public TextView getSectionTitle() {
        return (TextView) findViewById(R.id.jifen__section_title);
    }

    public LinearLayout getSectionContainer() {
        return (LinearLayout) findViewById(R.id.jifen__section_container);
    }

    @Override
    public View getView() {
        return this;
    }
}
