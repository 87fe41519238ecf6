/*
 * One tab page that lists new cars for one year-month, with sticky section headers. newInstance
 * puts the YearAndMonth both into the arguments and into the field, and sets the tab title.
 * initData asks NewCarPresenter for that year and month. The presenter's callbacks then move the
 * page between the loading, error, network-error, empty and content states. Each non-empty update
 * builds a fresh adapter.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.newcar.presenter.NewCarPresenter;
import com.solvino.qichebaojia.lib.app.newcar.view.INewCarView;
import com.solvino.qichebaojia.lib.model.entity.NewCarListGroup;
import com.solvino.qichebaojia.lib.model.entity.YearAndMonth;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerView;

import java.util.List;

public class NewCarItemFragment extends BaseFragment implements INewCarView {
    private static final String ARG_YEAR_AND_MONTH = "year_and_month";

    private StickySectionHeaderRecyclerView recyclerView;
    private NewCarFragmentAdapter adapter;
    private NewCarPresenter presenter;
    private YearAndMonth yearAndMonth;

    /**
     * The title is the tag name when there is one, otherwise the month plus "月", so month 3 gives
     * "3月".
     */
    public static NewCarItemFragment newInstance(YearAndMonth yearAndMonth) {
        NewCarItemFragment fragment = new NewCarItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_YEAR_AND_MONTH, yearAndMonth);
        fragment.setArguments(bundle);
        fragment.setYearAndMonth(yearAndMonth);
        fragment.setTitle(StringUtils.isNotEmpty(yearAndMonth.getTagName()) ?
                yearAndMonth.getTagName() : (yearAndMonth.getMonth() +"月"));
        return fragment;
    }

    @Override
    public void initVariables(Bundle data) {
        // The arguments outlive a recreation of the fragment, which the field does not.
        yearAndMonth = (YearAndMonth) data.getSerializable(ARG_YEAR_AND_MONTH);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__new_car_fragment, container, false);
        recyclerView = (StickySectionHeaderRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setShouldPin(false);
        presenter = new NewCarPresenter(this);
        return view;
    }

    @Override
    protected void initData() {
        // With no YearAndMonth, no request is made and the page stays in its loading state.
        if(yearAndMonth != null){
            presenter.getList(yearAndMonth.getYear(),yearAndMonth.getMonth());
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void showLoading() {
        showLoadView();
    }

    @Override
    protected void onLoadViewRefresh() {
        // A refresh shows the loader before the list is requested again.
        showLoading();
        initData();
    }

    @Override
    public void netError() {
        showNetError();
    }

    @Override
    public void updateListFailed() {
        showError();
    }

    @Override
    public void updateList(List<NewCarListGroup> list) {
        // A null or empty list shows the empty state and leaves any previous adapter in place.
        if(CollectionUtils.isNotEmpty(list)){
            // articleTab is true for any entry with a tag name, such as the one NewCarActivity
            // renames, and each row receives it. Setting a new adapter replaces the previous one
            // entirely.
            adapter = new NewCarFragmentAdapter(list,StringUtils.isNotEmpty(yearAndMonth.getTagName()));//即将上市
            recyclerView.setAdapter(adapter);
            showContent();
        } else {
            showEmpty();
        }
    }

    public void setYearAndMonth(YearAndMonth yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    @Override
    public String getStatName() {
        return "新车上市页";
    }
}
