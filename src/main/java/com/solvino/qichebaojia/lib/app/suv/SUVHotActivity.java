/*
 * Shows a paged list of hot SUV series with pull-to-refresh and load-more, driving SUVHotPresenter
 * and receiving its results through the ISUVHotView callbacks. A pull, or a retry from the load
 * view, reloads the first page through initData and replaces the adapter's data. The load-more
 * footer requests further pages, which are appended. hasMorePage tells the footer whether more
 * pages exist, and tapping a row opens that series' detail page.
 */
package com.solvino.qichebaojia.lib.app.suv;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.widget.StateLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.suv.presenter.SUVHotPresenter;
import com.solvino.qichebaojia.lib.app.suv.view.ISUVHotView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.List;

public class SUVHotActivity extends BaseActivity implements ISUVHotView {
    private static final String TAG = "SUVHotActivity";

    PtrFrameLayout refreshLayout;
    ListView suvList;
    LoadMoreView loadMoreView;
    SUVHotAdapter adapter;
    SUVHotPresenter presenter;

    @Override
    protected int initContentView() {
        return R.layout.mcbd__suv_hot_activity;
    }

    @Override
    protected void initVariables(Bundle extras) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.layout_suv_hot_refresh_layout);
        suvList = (ListView) findViewById(R.id.lv_suv_hot);

        // The presenter is created and bound before the refresh handler and the load-more
        // listener, since both of them call into it.
        presenter = new SUVHotPresenter();
        presenter.setView(this);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        loadMoreView = new LoadMoreView(this);
        loadMoreView.setLoadMoreThreshold(15);
        loadMoreView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMoreHotSUV();
            }
        });

        suvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!OnClickUtils.isOnClickTooFast()) {
                    // Any exception from the item lookup or the launch is logged instead of
                    // escaping the click handler.
                    try {
                        SerialEntity item = adapter.getItem(position);
                        if (item != null) {
                            SerialDetailActivity.launch(SUVHotActivity.this, item, 0);
                        }
                    } catch (Exception e) {
                        LogUtils.logThrowable("Exception", e);
                    }
                }
            }
        });

        LoadMoreSupport.enableLoadMore(suvList, loadMoreView);

        adapter = new SUVHotAdapter(this);
        suvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // 这里进行页面初始化数据相关请求
        presenter.getHotSUV();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // This is the retry from the load view: the loading state is shown again before the first
        // page is requested.
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "热门SUV";
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onGetHotSUVNetError() {
        showNetError();
    }

    @Override
    public void onGetHotSUVError(int errorRes, String tips) {
        showError();
    }

    @Override
    public void onGetHotSUVSuccess(List<SerialEntity> dataList) {
        // An empty or null first page, or one that arrives while the activity is finishing, shows
        // the empty state. Otherwise the list is replaced rather than appended to, and content is
        // shown.
        if (isFinishing() || CollectionUtils.isEmpty(dataList)) {
            showEmpty();
            return;
        }
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
        showContent();
    }

    @Override
    public void onGetMoreHotSUVNetError() {
        loadMoreView.showNetError();
    }

    @Override
    public void onGetMoreHotSUVError(int errorRes, String tips) {
        loadMoreView.showError();
    }

    @Override
    public void onGetMoreHotSUVSuccess(List<SerialEntity> dataList) {
        // A null page is ignored. An empty page appends nothing but still notifies the adapter.
        if (isFinishing() || dataList == null) {
            return;
        }
        adapter.addData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // The flag is passed straight to the footer through setHasMore.
        loadMoreView.setHasMore(hasMorePage);
    }
}
