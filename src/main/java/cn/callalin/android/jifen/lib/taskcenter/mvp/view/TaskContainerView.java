package cn.callalin.android.jifen.lib.taskcenter.mvp.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.jifen.lib.data.JifenHistoryItem;
import cn.callalin.android.jifen.lib.data.TaskGroup;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import jiakaokeyi.app.good.R;
import recycler.BaseRecyclerAdapter;
import taskcenter.TaskGroupPresenter;

/**
 * 任务中心: 第 0 页是按组列出的任务, 第 1 页是分页的积分明细
 */
public class TaskContainerView extends LinearLayout implements MvpView {

    private final RecyclerView taskListView;
    private final XRecyclerView historyListView;
    private final BaseRecyclerAdapter<TaskGroup> taskAdapter;
    private final BaseRecyclerAdapter<JifenHistoryItem> historyAdapter;

    public TaskContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.jifen__task_container, this, true);
        taskListView = (RecyclerView) findViewById(R.id.jifen__task_list);
        historyListView = (XRecyclerView) findViewById(R.id.jifen__history_list);

        taskAdapter = new BaseRecyclerAdapter<TaskGroup>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                return TaskGroupItemView.newInstance(parent);
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new TaskGroupPresenter((TaskGroupItemView) view);
            }
        };
        taskListView.setLayoutManager(new LinearLayoutManager(context));
        taskListView.setAdapter(taskAdapter);

        historyAdapter = new BaseRecyclerAdapter<JifenHistoryItem>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.jifen__history_item, parent, false);
                return new MvpView() {
                    @Override
                    public View getView() {
                        return row;
                    }
                };
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new BasePresenter<MvpView, JifenHistoryItem>(view) {
                    @Override
                    public void bind(JifenHistoryItem model) {
                        ((TextView) view.getView().findViewById(R.id.jifen__history_title)).setText(model.getTitle());
                        // A gain shows with its plus sign, a spending with its minus sign.
                        ((TextView) view.getView().findViewById(R.id.jifen__history_score))
                                .setText(model.getScore() > 0 ? "+" + model.getScore() : String.valueOf(model.getScore()));
                    }
                };
            }
        };
        historyListView.setLayoutManager(new LinearLayoutManager(context));
        historyListView.setAdapter(historyAdapter);
        selectTab(0);
    }

    public BaseRecyclerAdapter<TaskGroup> getTaskAdapter() {
        return taskAdapter;
    }

    public BaseRecyclerAdapter<JifenHistoryItem> getHistoryAdapter() {
        return historyAdapter;
    }

    public XRecyclerView getHistoryListView() {
        return historyListView;
    }

    /**
     * Shows the task list for position 0 and the history for any other position.
     */
    public void selectTab(int position) {
        taskListView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        historyListView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
