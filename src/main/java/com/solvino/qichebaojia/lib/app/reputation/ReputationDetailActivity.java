/*
 * Shows one reputation (review) entry taken from a list cached in ReputationDataRepository under
 * dataId, and lets the user page through that list. dataPosition indexes reputationList: pulling
 * down steps back one entry, and pulling up steps forward one entry. Stepping past the cached end
 * while hasMore is true asks ReputationPresenter for another page. Each time the entry changes,
 * initData rebuilds the category description rows and the image row, and rebuildModel hands them
 * to the MultiTypeAdapter. The ask-price recommendations arrive later from
 * ReputationDetailPresenter and trigger a second rebuild. The category bar scrolls the list to the
 * matching description row.
 */
package com.solvino.qichebaojia.lib.app.reputation;



import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.image.CommonImageBrowserActivity;
import com.solvino.qichebaojia.lib.app.reputation.presenter.ReputationPresenter;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationDetailView;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationDataRepository;
import com.solvino.qichebaojia.lib.model.entity.ReputationDataSyncEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailDescriptionEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailImageEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailRelevantEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 口碑详情
 */
public class ReputationDetailActivity extends BaseActivity implements ReputationCategoryAdapter.OnCategoryClickListener,
        ReputationDetailBinder.OnDetailClickListener, ReputationDetailImageBinder.OnImageClickListener, ReputationRelevantBinder.OnAskPriceClickListener, IReputationDetailView, IReputationView {
    /**
     * Intent extra keys written by launch and read back in initVariables.
     */
    public static final String EXTRA_DATA_ID = "extra_data_id";
    public static final String EXTRA_SERIAL_ID = "extra_serial_id";
    public static final String EXTRA_CAR_ID = "extra_car_id";
    public static final String EXTRA_POSITION = "extra_position";


    private ImageView ivBack; // 返回
    private SmartRefreshLayout refreshLayout; // 下拉刷新上拉加载更多
    private ReputationRefreshHeader refreshHeader; // 头部下拉刷新header
    private RecyclerView detailRecyclerView; // RecyclerView 详情页面
    private LinearLayoutManager detailLayoutManager;


    private View layoutCategory; // 选择条
    private ImageView ivCategory; //icon 图标
    private View layoutCategoryList; // 选择列表
    private RecyclerView categoryRecyclerView; // RecyclerView 选择列表


    // 详情model数据
    private Items items;
    private MultiTypeAdapter adapter; // items 适配器
    private List<ReputationDetailDescriptionEntity> descriptionList = new ArrayList<>();
    private ReputationDetailImageEntity imageEntity = new ReputationDetailImageEntity();
    private ReputationDetailRelevantEntity relevantEntity;


    // 口碑列表
    private List<ReputationEntity> reputationList = new ArrayList<>();
    private ReputationRsp reputationRsp;
    /**
     * The entry on screen. It is reassigned from reputationList.get(dataPosition) each time the
     * position changes.
     */
    private ReputationEntity reputation;

    // 变量
    private boolean showCategory = false; // 选择列表是否显示
    /**
     * Starts from the cached response's isHasMore and is updated by hasMorePage. It decides
     * whether stepping past the end triggers a network page fetch.
     */
    private boolean hasMore = true;
    private long dataId;
    private long serialId;
    private long carId;
    /**
     * Index into reputationList of the displayed entry. It is decremented on pull-down and
     * incremented on pull-up, and reverted when a page fetch fails.
     */
    private int dataPosition;

    // presenter
    private ReputationDetailPresenter relevantPresenter;
    private ReputationPresenter reputationPresenter;// 口碑列表

    /**
     * 进入口碑详情页面
     *
     * @param context
     * @param dataId
     * @param serialId
     * @param carId
     */
    public static void launch(Context context, long dataId, long serialId, long carId, int dataPosition) {
        // FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android refuses
        // to start an activity from such a context without a task.
        Intent intent = new Intent(context, ReputationDetailActivity.class);
        intent.putExtra(EXTRA_DATA_ID, dataId);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_POSITION, dataPosition);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout flags are ORed into the current visibility so that flags already set on the
        // decor view are kept.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        systemUiVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__reputation_detail;
    }


    @Override
    protected boolean shouldCreateDefaultToolbar() {
        return false;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // getLong and getInt return 0 for a missing extra, so a launch without extras reads the
        // first entry of the list cached under id 0.
        dataId = bundle.getLong(EXTRA_DATA_ID);
        serialId = bundle.getLong(EXTRA_SERIAL_ID);
        carId = bundle.getLong(EXTRA_CAR_ID);
        dataPosition = bundle.getInt(EXTRA_POSITION);
        // With no cached data the screen is treated as invalid. Otherwise dataPosition must be a
        // valid index into the copied list, or get throws.
        ReputationDataSyncEntity reputationSyncData = ReputationDataRepository.getReputationSyncData(dataId);
        if (reputationSyncData == null) {
            argumentsInvalid();
        } else {
            reputationList.clear();
            reputationList.addAll(reputationSyncData.getReputationList());
            reputationRsp = reputationSyncData.getReputationRsp();
            hasMore = reputationRsp.isHasMore();
            reputation = reputationList.get(dataPosition);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        layoutCategory = findViewById(R.id.ll_category);
        ivCategory = (ImageView) findViewById(R.id.iv_category);
        layoutCategoryList = findViewById(R.id.fl_category_list);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ReputationCategoryAdapter categoryAdapter = new ReputationCategoryAdapter(this);
        categoryAdapter.setData(ReputationCategory.PROPERTIES);
        categoryRecyclerView.setAdapter(categoryAdapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Automatic load-more is switched off, so the next entry is loaded only when the user
        // pulls up, not merely when the list reaches its bottom.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshHeader = (ReputationRefreshHeader) findViewById(R.id.refreshHeader);
        detailRecyclerView = (RecyclerView) findViewById(R.id.detail_recyclerView);
        detailLayoutManager = new LinearLayoutManager(this);
        detailRecyclerView.setLayoutManager(detailLayoutManager);
        adapter = new MultiTypeAdapter();
        detailRecyclerView.setAdapter(adapter);
        // Binders are registered before any items are set, since rebuildModel adds every item type
        // that appears here.
        registerItems();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryView(!showCategory);
            }
        });
        layoutCategoryList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryView(false);
            }
        });

        relevantPresenter = new ReputationDetailPresenter();
        relevantPresenter.setView(this);
        reputationPresenter = new ReputationPresenter();
        reputationPresenter.setView(this);
        // Both checks read refreshHeader and refreshLayout, so they must run after those views are
        // found. They set the header and load-more state for the starting position.
        checkCanRefreshReputation();
        checkLoadMoreFinish();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // From position 3, a pull-down moves to 2 and redisplays that entry. At 0 the
                // refresh just ends. The second check then updates the header for the new
                // position, so at 0 it shows that no earlier entry exists.
                if (checkCanRefreshReputation()) {
                    dataPosition--;
                    ReputationDetailActivity.this.refreshLayout.finishRefresh(300);
                    refreshData(dataPosition);
                } else {
                    ReputationDetailActivity.this.refreshLayout.finishRefresh();
                }
                checkCanRefreshReputation();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances only while checkLoadMoreFinish reports more entries.
                // Otherwise it ends the animation, with true marking success.
                if (!checkLoadMoreFinish()) {
                    dataPosition++;
                    loadMoreData(dataPosition);
                } else {
                    refreshLayout.finishLoadmore(true);
                }
            }
        });
    }


    /**
     * @return 判断是否可以刷新重新获取口碑
     */
    private boolean checkCanRefreshReputation() {
        // Returns true for any position except 0. As a side effect it switches the header between
        // its can-refresh and cannot-refresh states.
        boolean canRefresh = false;
        if (dataPosition == 0) {
            refreshHeader.canRefreshReputation(false);
        } else {
            refreshHeader.canRefreshReputation(true);
            canRefresh = true;
        }
        return canRefresh;
    }

    /**
     * @return 是否加载更多完成
     */
    private boolean checkLoadMoreFinish() {
        boolean finish = false;
        // Load-more stays open while the server has more pages or a later cached entry exists. For
        // example, with 5 entries, hasMore false and position 4, 4 < 4 fails, so loading is
        // finished.
        if (hasMore || dataPosition < CollectionUtils.size(reputationList) - 1) {
            refreshLayout.setLoadmoreFinished(false);
        } else {
            finish = true;
            refreshLayout.setLoadmoreFinished(true);
        }
        return finish;
    }

    /**
     * 刷新数据
     *
     * @param dataPosition
     */
    private void refreshData(int dataPosition) {
        this.dataPosition = dataPosition;
        // Clamps negative positions to 0 before indexing the list.
        if (this.dataPosition <= 0) {
            this.dataPosition = 0;
        }
        checkLoadMoreFinish();
        reputation = reputationList.get(this.dataPosition);
        detailRecyclerView.scrollToPosition(0);
        initData();
    }

    /**
     * 加载更多数据或者网络获取
     *
     * @param dataPosition
     */
    private void loadMoreData(int dataPosition) {
        this.dataPosition = dataPosition;
        // The network is used only when the new index is past the cached end and more pages exist.
        // The result comes back through onGetMoreReputationList, which calls updateNextData.
        // Otherwise the next cached entry is shown after a 300 ms delay.
        if (this.dataPosition > CollectionUtils.size(reputationList) - 1
                && hasMore) {
            reputationPresenter.getMoreReputationList(serialId, carId, reputationRsp);
        } else {
            detailRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detailRecyclerView != null) {
                        updateNextData();
                    }
                }
            }, 300);
        }
    }

    /**
     * 更新显示最新数据到界面
     */
    private void updateNextData() {
        // Reached when no entry exists at the new index, for example when a fetched page was
        // empty. With 5 entries and position 5, the index returns to 4 and load-more is marked
        // finished. The displayed entry and its rows stay as they were.
        if (dataPosition > CollectionUtils.size(reputationList) - 1) {
            dataPosition = CollectionUtils.size(reputationList) - 1;
            refreshLayout.setLoadmoreFinished(true);
        } else {
            // Header text and load-more state are refreshed for the new position before the entry
            // is picked. The data rebuild waits 10 ms after finishLoadmore, then scrolls to the
            // top and reloads the rows.
            checkCanRefreshReputation();
            refreshHeader.changeRefreshText();
            checkLoadMoreFinish();
            reputation = reputationList.get(dataPosition);
            refreshLayout.finishLoadmore(0);
            detailRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detailRecyclerView != null) {
                        detailRecyclerView.scrollToPosition(0);
                        initData();
                    }
                }
            }, 10);
        }
    }

    /**
     * 显示分类的view
     *
     * @param show
     */
    private void showCategoryView(boolean show) {
        // Shows or hides the category list and sets the arrow icon's selected state to match. The
        // flag is stored so the category bar can toggle it.
        if (show) {
            layoutCategoryList.setVisibility(View.VISIBLE);
            ivCategory.setSelected(true);
        } else {
            layoutCategoryList.setVisibility(View.GONE);
            ivCategory.setSelected(false);
        }
        showCategory = show;
    }

    /**
     * 注册item Model
     */
    private void registerItems() {
        // Each item class maps to one binder, and rebuildModel adds only these four types.
        // ReputationDetailBinder and ReputationRelevantBinder report clicks back to this activity.
        adapter.register(ReputationEntity.class, new ReputationDetailBinder(this, this));
        adapter.register(ReputationDetailDescriptionEntity.class, new ReputationDescriptionBinder());
        adapter.register(ReputationDetailImageEntity.class, new ReputationDetailImageBinder(this));
        adapter.register(ReputationDetailRelevantEntity.class, new ReputationRelevantBinder(this));
    }

    @Override
    protected void initData() {
        // descriptionList and imageEntity are reused across entries. The image list is emptied
        // first, so an entry with no images leaves it empty and rebuildModel drops the image row.
        descriptionList.clear();
        if (CollectionUtils.isNotEmpty(imageEntity.getImageList())) {
            imageEntity.getImageList().clear();
        }
        // Builds one description row per category name in ReputationCategory.PROPERTIES, in that
        // order. Only the 油耗 category gets a subtitle: the entry's getFuel100km formatted by
        // McbdUtils.formatPrice followed by L/100km.
        for (int i = 0; i < CollectionUtils.size(ReputationCategory.PROPERTIES); i++) {
            ReputationDetailDescriptionEntity descriptionEntity = new ReputationDetailDescriptionEntity();
            descriptionEntity.setTitle(ReputationCategory.PROPERTIES.get(i));
            if ("油耗".equals(ReputationCategory.PROPERTIES.get(i))) {
                descriptionEntity.setSubTitle("平均油耗 " + McbdUtils.formatPrice(reputation.getFuel100km()) + "L/100km");
            }
            descriptionEntity.setDescription(ReputationCategory.getProperty(reputation, ReputationCategory.PROPERTIES.get(i)));
            descriptionList.add(descriptionEntity);
        }


        if (CollectionUtils.isNotEmpty(reputation.getImageUrlList())) {
            imageEntity.setImageList(new ArrayList<String>(reputation.getImageUrlList()));
        }
        // The rows are shown at once, together with any recommendation data kept from earlier. The
        // request below then replaces that data through onGetReputationRelevantList, which
        // rebuilds again.
        rebuildModel();

        // 底部推荐询价数据
        relevantPresenter.getAskPriceGuideList(serialId);

    }

    /**
     * 更新model数据
     */
    private void rebuildModel() {
        // A new Items list is built every time in a fixed order: entry, descriptions, images, then
        // recommendations. notifyDataSetChanged rebinds every row.
        items = new Items(); // 顶部口碑数据
        items.add(reputation);
        if (CollectionUtils.isNotEmpty(descriptionList)) {
            items.addAll(descriptionList); // 描述（分类）
        }
        if (CollectionUtils.isNotEmpty(imageEntity.getImageList())) {
            items.add(imageEntity); // 图片
        }
        if (relevantEntity != null) {
            items.add(relevantEntity); // 询价推荐
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * @return 统计页面名称
     */
    @Override
    public String getStatName() {
        return "口碑详情";
    }


    @Override
    public void onDetailClick(View view, ReputationEntity entity, int position) {
        // Opens the car of the displayed entry, not of the clicked entity. Nothing happens when
        // the entry has no car.
        if (reputation != null && reputation.getCar() != null) {
            CarDetailActivity.launch(this, reputation.getCar());
        }
    }

    /**
     * 选择了分类
     *
     * @param categoryView
     * @param category
     */
    @Override
    public void onCategoryClick(final View categoryView, final String category) {

        // The description row is found by title. Its index in items becomes the scroll target,
        // because the descriptions come right after the entry row. An unmatched category does
        // nothing.
        ReputationDetailDescriptionEntity entity = null;
        for (int i = 0; i < descriptionList.size(); i++) {
            if (category.equals(descriptionList.get(i).getTitle())) {
                entity = descriptionList.get(i);
                break;
            }
        }
        if (entity != null) {
            // Toggles the category list, which closes it when the click came from the open list.
            showCategoryView(!showCategory ? true : false);

            int positionInList = items.indexOf(entity);
            smoothMoveToPosition(positionInList);
        }
    }

    /**
     * 点击了图片
     *
     * @param view
     * @param detailImageEntity
     * @param clickPosition
     */
    @Override
    public void onImageClick(View view, ReputationDetailImageEntity detailImageEntity, int clickPosition) {
        // The browser title joins the car's serial name, year and name. It stays null when the
        // entry has no car.
        CarEntity car = reputation.getCar();
        String title = null;
        if (car != null) {
            title = car.getSerialName() + " " + car.getYear() + "款 " + car.getName();
        }
        CommonImageBrowserActivity.launch(this, detailImageEntity.getImageList(), clickPosition, title);
    }

    /**
     * 底部推荐询价guild点击
     *
     * @param view
     * @param serialEntity
     * @param position
     */
    @Override
    public void OnAskPriceClickListener(View view, SerialEntity serialEntity, int position) {
        // Starts an ask-price request for the clicked recommended serial.
        AskPriceActivity.launch(this, OrderType.GET_SERIAL_PRICE, EntrancePage.Second.KBXQY.entrancePage, serialEntity.getId());
    }


    /**
     * 获得了底部推荐询价数据
     *
     * @param relevantEntity
     */
    @Override
    public void onGetReputationRelevantList(ReputationDetailRelevantEntity relevantEntity) {
        // Keeps the latest recommendations so that later rebuilds for other entries also show them
        // until a new result arrives.
        this.relevantEntity = relevantEntity;
        rebuildModel();
    }

    /**
     * The first-page callbacks do nothing here. This screen only loads further pages through
     * getMoreReputationList.
     */
    @Override
    public void onGetReputationListNetError(String message) {

    }

    @Override
    public void onGetReputationListError(int errCode, String errMsg) {

    }

    @Override
    public void onGetReputationLis(List<ReputationEntity> reputationEntities, ReputationRsp reputationRsp) {

    }

    @Override
    public void onGetMoreReputationListNetError(String errMsg) {
        // Undoes the increment made in onLoadmore, so dataPosition again points at the entry on
        // screen.
        dataPosition--;
        refreshLayout.finishLoadmore(0);
    }

    /**
     * The same rollback as for a network failure: the position is restored and the load-more
     * animation ends.
     */
    @Override
    public void onGetMoreReputationListError(int errCode, String errMsg) {
        dataPosition--;
        refreshLayout.finishLoadmore(0);
    }

    @Override
    public void onGetMoreReputationList(List<ReputationEntity> reputationEntities, ReputationRsp rsp) {
        // An empty page appends nothing, so updateNextData finds the index past the end and clamps
        // it back.
        if (CollectionUtils.isNotEmpty(reputationEntities)) {
            reputationList.addAll(reputationEntities);
        }
        updateNextData();
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // Called by ReputationPresenter. It is read by checkLoadMoreFinish and loadMoreData.
        this.hasMore = hasMore;
    }


    //滑动到需要的位置
    private void smoothMoveToPosition(final int targetPosition) {

        //第一个可见位置
        int firstItemPosition = detailLayoutManager.findFirstVisibleItemPosition();
        //最后一个可见位置
        int lastItemPosition = detailLayoutManager.findLastVisibleItemPosition();
        //目标位置在第一个位置之前
        if (targetPosition < firstItemPosition) {
            // The target is above the visible rows, so a smooth scroll brings it into view.
            detailRecyclerView.smoothScrollToPosition(targetPosition);
        }
        //在screen的范围中
        else if (targetPosition <= lastItemPosition) {
            // The target is on screen, so scrolling by its top offset aligns it with the top. For
            // example, a row whose top is at 480 px scrolls up by 480.
            int targetIndex = targetPosition - firstItemPosition;
            if (targetIndex >= 0 && targetIndex < detailRecyclerView.getChildCount()) {
                View targetView = detailLayoutManager.findViewByPosition(targetPosition);
                int vTop = targetView.getTop();
                detailRecyclerView.smoothScrollBy(0, vTop);
            }
        }
        //在目标最后一个位置之后，先置顶跳转到该item，然后添加延迟任务，异步调用smoothMoveToPosition
        else {
            // The target is below the visible rows. Jumping to it first makes it visible, and 20
            // ms later this method runs again to align it to the top.
            detailRecyclerView.scrollToPosition(targetPosition);
            detailRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (detailRecyclerView != null) {
                        smoothMoveToPosition(targetPosition);
                    }
                }
            }, 20);
        }
    }
}
