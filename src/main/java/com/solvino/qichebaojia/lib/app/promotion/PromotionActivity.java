package com.solvino.qichebaojia.lib.app.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.promotion.presenter.PromotionPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.request.PromotionRequester;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.SelectSortLayout;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;

import java.util.List;

/**
 * List of price cuts in the current city, sorted by the option chosen in the sort panel.
 */
public class PromotionActivity extends BaseActivity implements IDealerPriceView {
    private static final int PAGE_SIZE = 20;

    private TextView tvSort;
    private SelectSortLayout selectSortLayout;
    private ListView listView;
    private LoadMoreView loadMoreView;
    private DealerPriceAdapter adapter;
    private PromotionPresenter presenter;
    private int sortType = PromotionRequester.SORT_VOLUME;

    public static void launch(Context context, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, PromotionActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__promotion_activity;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initVariables(Bundle data) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvSort = (TextView) findViewById(R.id.tv_promotion_sort);
        selectSortLayout = (SelectSortLayout) findViewById(R.id.layout_promotion_select_sort);
        listView = (ListView) findViewById(R.id.lv_promotion_list);
        loadMoreView = new LoadMoreView(this);
        LoadMoreSupport.enableLoadMore(listView, loadMoreView);
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMorePromotionList(AreaContext.getInstance().getCurrentAreaCode(), -1, -1, -1, -1, 0, 0, sortType, PAGE_SIZE);
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortLayout.setVisibility(selectSortLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        selectSortLayout.setOnSortSelectedListener(new SelectSortLayout.OnSortSelectedListener() {
            @Override
            public void onSortSelected(int sort, String name) {
                selectSortLayout.setVisibility(View.GONE);
                tvSort.setText("排序：" + name);
                sortType = sort;
                showLoadView();
                initData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DealerCarPriceEntity entity = (DealerCarPriceEntity) parent.getItemAtPosition(position);
                if (entity != null) {
                    UserBehaviorStatisticsUtils.onEvent(PromotionActivity.this, "点击降价详情");
                    CarDealerPriceDetailActivity.launch(PromotionActivity.this, entity);
                }
            }
        });
        presenter = new PromotionPresenter();
        presenter.setView(this);
    }

    @Override
    protected void initData() {
        presenter.getPromotionList(AreaContext.getInstance().getCurrentAreaCode(), -1, -1, -1, -1, 0, 0, sortType, PAGE_SIZE);
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public void onGetPromotionListSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities) {
        adapter = new DealerPriceAdapter(this, this, dealerCarPriceEntities, null);
        listView.setAdapter(adapter);
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetPromotionListError(int errorCode, String msg) {
        if (errorCode == -1) {
            showNetError();
        } else {
            showError();
        }
    }

    @Override
    public void onGetPromotionListMoreSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities) {
        if (adapter != null) {
            adapter.addAll(dealerCarPriceEntities);
        }
    }

    @Override
    public void onGetPromotionListMoreError(int errorCode, String msg) {
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        loadMoreView.setHasMore(hasMorePage);
    }

    @Override
    public String getStatName() {
        return "降价";
    }
}
