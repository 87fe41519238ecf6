package cn.callalin.android.saturn.owners.income.fragment;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.owners.income.model.AllowanceRecordModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import owners.income.api.IncomeApi;
import owners.income.presenter.AllowanceRecordPresenter;
import owners.income.view.AllowanceRecordView;

/**
 * 收入详情：补贴记录
 */
public class IncomeDetailFragment extends IncomeRecordListFragment<AllowanceRecordModel> {

    public static void launch() {
        FragmentContainerActivity.launch(IncomeDetailFragment.class, "收入详情");
    }

    @Override
    protected List<AllowanceRecordModel> fetchRecords(PageModel pageModel) throws Exception {
        return new IncomeApi().fetchAllowanceRecords(pageModel);
    }

    @Override
    protected MvpView createItemView(ViewGroup parent) {
        return new AllowanceRecordView(parent);
    }

    @Override
    protected MvpPresenter createItemPresenter(MvpView view) {
        return new AllowanceRecordPresenter((AllowanceRecordView) view);
    }
}
