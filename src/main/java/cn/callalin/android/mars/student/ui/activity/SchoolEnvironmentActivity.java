/*
 * Shows a paged photo grid of environment items for a type and an id taken from the launching
 * intent. parseArguments must fill environmentType, id and title before afterViews creates
 * EnvironmentManagerImpl and loads page 1. The presenter answers through onDataLoaded or
 * onLoadError. When the last item comes into view, the next page loads while fewer items are held
 * than the server total. Tapping a photo opens SchoolPhotoActivity with the list, the total and
 * the last loaded page, so paging carries on there.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentCallback;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.ui.adapter.EnvironmentAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import app.common.ImageDownloader;

import app.topbar.RightTextItem;

import commentsend.EventReporter;

import view.EnvironmentView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SchoolEnvironmentActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, EnvironmentView {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUB_TITLE = "sub_title";

    private EnvironmentCallback presenter;

    private PullToRefreshGridView gridView;
    private EnvironmentAdapter adapter;
    private ArrayList<EnvironmentItemEntity> entityList;
    private View emptyLayout;
    private View errLayout;
    private View loadingLayout;
    /**
     * Both come from the server paging of the latest response; page is incremented locally before
     * each next-page request.
     */
    private int totalCount = 0;
    private int page = 1;
    /**
     * Null until the first successful load. Item clicks read it, and items only exist after such a
     * load.
     */
    private PageModuleData<EnvironmentItemEntity> pageData;

    /**
     * These defaults stay only when parseArguments does not replace them. getSerializable returns
     * null when the extra is absent, and that null would then reach the presenter.
     */
    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0;
    private String title = "";

    public static void start(Context context, EnvironmentType type, long id, String title, String subTitle) {
        Intent intent = new Intent(context, SchoolEnvironmentActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUB_TITLE, subTitle);
        context.startActivity(intent);
    }

    /**
     * Replaces the top bar adapter with a RightTextItem that has empty right text. It is stored in
     * the inherited topBarAdapter field, so later code that uses that field works on this item.
     */
    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        RightTextItem topBarAdapter = new RightTextItem();
        topBarAdapter.setText2(getTitle().toString());
        topBarAdapter.setRightText("");
        topBarAdapter.setTextColorRes(R.color.black);
        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBarView.setAdapter(topBarAdapter);
        this.topBarAdapter = topBarAdapter;

    }


    @Override
    public String getStatName() {
        return "环境页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__school_environment;
    }

    @Override
    public void initViews() {
        gridView = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid_view);
        emptyLayout = findViewById(R.id.empty_layout);
        errLayout = findViewById(R.id.err_layout);
        loadingLayout = findViewById(R.id.loading_layout);

        // A fresh list on every initViews call. The adapter is built around it only if none exists
        // yet.
        entityList = new ArrayList<>();

        if (adapter == null) {
            adapter = new EnvironmentAdapter(this, entityList);
        }

        // Paging happens only by pulling at the bottom. All three footer labels show the same
        // loading text.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridView.setScrollingWhileRefreshingEnabled(true);
        gridView.setPullToRefreshOverScrollEnabled(false);

        gridView.getRefreshableView().setVerticalFadingEdgeEnabled(false);


        gridView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        gridView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");

        gridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        errLayout.setOnClickListener(this);
        gridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Fetches more only while the list is non-empty and below the server total.
                // Example: 20 of 45 loaded asks for page 2. After an error clears the list,
                // nothing is requested from here.
                if (entityList.size() < totalCount && CollectionUtils.isNotEmpty(entityList)) {
                    page += 1;
                    loadPage(page);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the server total, the last page loaded and the current list so the photo
                // viewer can keep paging from where the grid stopped.
                SchoolPhotoActivity.start(SchoolEnvironmentActivity.this, environmentType, id,
                        title, i, pageData.getPaging().getTotal(), pageData.getPaging().getPage(), entityList);

                EventReporter.onEvent("全部驾校环境页-查看照片");
            }
        });
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // The title is kept so it can be shown in the top bar and handed to the photo viewer on
        // tap.
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    public void afterViews() {
        presenter = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        // Always starts from page 1. Later pages come only from the last-item listener.
        loadPage(1);
    }

    /**
     * Shows the loading view before the request; onDataLoaded and onLoadError each hide it again.
     */
    private void loadPage(int page) {
        ImageDownloader.show(loadingLayout);
        presenter.loadEnvironment(environmentType, id, page);
    }

    @Override
    public void onClick(View v) {
        // Tapping the error view reloads from page 1. onLoadError has already emptied entityList,
        // so the next response replaces it rather than appending.
        if (v == errLayout) {
            loadPage(1);
        }

    }

    /**
     * An empty list only reveals the empty view and leaves the adapter's items as they were.
     */
    private void showList(List<EnvironmentItemEntity> list) {

        if (CollectionUtils.isEmpty(list)) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            adapter.setItems(list);
        }
    }

    @Override
    public void onDataLoaded(PageModuleData<EnvironmentItemEntity> pageData) {
        ImageDownloader.hide(loadingLayout);
        this.pageData = pageData;
        errLayout.setVisibility(View.GONE);
        // Server paging overrides the local page counter, so the next request continues from the
        // page the server reports.
        totalCount = pageData.getPaging().getTotal();
        page = pageData.getPaging().getPage();

        // A non-empty list gets the new page appended. An empty list is replaced by the page's own
        // list, which only works if getData returns an ArrayList. The new object then reaches the
        // adapter through setItems in showList.
        if (CollectionUtils.isNotEmpty(entityList)) {
            entityList.addAll(pageData.getData());
        } else {
            entityList = (ArrayList<EnvironmentItemEntity>) pageData.getData();
        }

        showList(entityList);
        gridView.onRefreshComplete();
        // Example: 20 of 45 loaded keeps bottom pulling on; once 45 of 45 are held, pulling is
        // turned off.
        if (entityList.size() < totalCount) {
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onLoadError() {
        // The list and the adapter are emptied and paging is turned off, so only a tap on the
        // error view starts loading again. pageData keeps the last successful response.
        ImageDownloader.hide(loadingLayout);
        errLayout.setVisibility(View.VISIBLE);
        entityList.clear();
        adapter.setItems(entityList);
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    public void onShow() {

    }
}
