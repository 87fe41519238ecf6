package cn.callalin.android.saturn.owners.income.fragment;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.common.BaseListFragment;
import cn.callalin.android.saturn.owners.income.model.WithdrawRecordModel;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import owners.income.api.IncomeApi;
import owners.income.presenter.WithdrawRecordPresenter;
import owners.income.view.WithdrawRecordView;
import recycler.BaseRecyclerAdapter;

/**
 * 提现记录
 */
public class WithdrawRecordFragment extends BaseListFragment<WithdrawRecordModel> {

    public static void launch() {
        FragmentContainerActivity.launch(WithdrawRecordFragment.class, "提现记录");
    }

    @Override
    protected DataFetcher<WithdrawRecordModel> createFetcher() {
        return new DataFetcher<WithdrawRecordModel>() {
            @Override
            protected List<WithdrawRecordModel> fetchData(PageModel pageModel) throws Exception {
                return new IncomeApi().fetchWithdrawLogs(pageModel);
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<WithdrawRecordModel> createAdapter() {
        return new BaseRecyclerAdapter<WithdrawRecordModel>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                return new WithdrawRecordView(parent);
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new WithdrawRecordPresenter((WithdrawRecordView) view);
            }
        };
    }
}
