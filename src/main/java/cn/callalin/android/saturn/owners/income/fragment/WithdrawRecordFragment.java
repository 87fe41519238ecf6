package cn.callalin.android.saturn.owners.income.fragment;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.income.model.WithdrawRecordModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import owners.income.api.IncomeApi;
import owners.income.presenter.WithdrawRecordPresenter;
import owners.income.view.WithdrawRecordView;

/**
 * 提现记录
 */
public class WithdrawRecordFragment extends IncomeRecordListFragment<WithdrawRecordModel> {

    public static void launch() {
        FragmentContainerActivity.launch(WithdrawRecordFragment.class, "提现记录");
    }

    @Override
    protected List<WithdrawRecordModel> fetchRecords(PageModel pageModel) throws Exception {
        return new IncomeApi().fetchWithdrawLogs(pageModel);
    }

    @Override
    protected MvpView createItemView(ViewGroup parent) {
        return new WithdrawRecordView(parent);
    }

    @Override
    protected MvpPresenter createItemPresenter(MvpView view) {
        return new WithdrawRecordPresenter((WithdrawRecordView) view);
    }
}
