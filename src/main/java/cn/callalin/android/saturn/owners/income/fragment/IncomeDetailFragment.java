package cn.callalin.android.saturn.owners.income.fragment;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.common.BaseListFragment;
import cn.callalin.android.saturn.owners.income.model.AllowanceRecordModel;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import owners.income.api.IncomeApi;
import owners.income.presenter.AllowanceRecordPresenter;
import owners.income.view.AllowanceRecordView;
import recycler.BaseRecyclerAdapter;

/**
 * 收入详情：补贴记录
 */
public class IncomeDetailFragment extends BaseListFragment<AllowanceRecordModel> {

    public static void launch() {
        FragmentContainerActivity.launch(IncomeDetailFragment.class, "收入详情");
    }

    @Override
    protected DataFetcher<AllowanceRecordModel> createFetcher() {
        return new DataFetcher<AllowanceRecordModel>() {
            @Override
            protected List<AllowanceRecordModel> fetchData(PageModel pageModel) throws Exception {
                return new IncomeApi().fetchAllowanceRecords(pageModel);
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<AllowanceRecordModel> createAdapter() {
        return new BaseRecyclerAdapter<AllowanceRecordModel>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                return new AllowanceRecordView(parent);
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new AllowanceRecordPresenter((AllowanceRecordView) view);
            }
        };
    }
}
