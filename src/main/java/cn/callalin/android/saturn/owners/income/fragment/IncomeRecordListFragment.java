package cn.callalin.android.saturn.owners.income.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.common.OwnerBaseFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import recycler.BaseRecyclerAdapter;

/**
 * 收入记录列表：加载第一页记录，每条由子类给出的视图与 presenter 显示
 */
public abstract class IncomeRecordListFragment<M> extends OwnerBaseFragment {
    private final BaseRecyclerAdapter<M> adapter = new BaseRecyclerAdapter<M>() {
        @Override
        protected MvpView createView(ViewGroup parent, int viewType) {
            return createItemView(parent);
        }

        @Override
        protected MvpPresenter createPresenter(MvpView view, int viewType) {
            return createItemPresenter(view);
        }
    };

    protected abstract List<M> fetchRecords(PageModel pageModel) throws Exception;

    protected abstract MvpView createItemView(ViewGroup parent);

    protected abstract MvpPresenter createItemPresenter(MvpView view);

    @Override
    protected int getContentLayoutId() {
        return R.layout.saturn__income_record_list;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recordList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void loadData() {
        showLoadingView();
        TaskRunner.execute(new ActivityApiTask<IncomeRecordListFragment<M>, List<M>>(this) {
            @Override
            public List<M> request() throws Exception {
                return fetchRecords(new PageModel());
            }

            @Override
            public void onApiSuccess(List<M> records) {
                if (isDestroyed()) {
                    return;
                }
                if (CollectionUtils.isEmpty(records)) {
                    showEmptyView();
                } else {
                    showContentView();
                    adapter.setData(records);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                if (!isDestroyed()) {
                    showNetErrorView();
                }
            }
        });
    }
}
