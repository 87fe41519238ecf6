/*
 * Builds a single RecyclerView list of the user's saved cars and, below it, a section of suggested
 * cars, using one MultiTypeAdapter whose binders are registered per item class. The saved entries
 * come from FavoriteManager and are joined into a comma-separated id string.
 * SearchCarListByIdsPresenter then fills in each entry's car details asynchronously.
 * HomePagePresenter loads the suggestions once, and they are cached in a field so later rebuilds
 * reuse them. Rebuilds run on first data load, after clearing all favorites, and whenever a local
 * broadcast reports a newly added favorite. Single deletions edit the adapter's list in place
 * instead of rebuilding.
 */
package cn.callalin.drunkremind.android.lib.myfavorite;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.optimus.lib.fragment.ConfirmDialog;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.android.optimus.lib.views.TitleBar;
import cn.callalin.android.share.refactor.view.LoadingProgressDialog;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.drunkremind.android.lib.homepage.BarItemBinder;
import cn.callalin.drunkremind.android.lib.homepage.CarInfoBinder;
import cn.callalin.drunkremind.android.lib.homepage.presenter.HomePagePresenter;
import com.solvino.qichebaojia.lib.model.entity.BarItem;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.lib.model.entity.EmptyFavoriteItem;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteCarItem;
import cn.callalin.drunkremind.android.lib.model.entity.FavoriteHeaderItem;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommendList;
import cn.callalin.drunkremind.android.lib.myfavorite.presenter.SearchCarListByIdsPresenter;
import cn.callalin.drunkremind.android.model.CarBrandInfo;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.CarSerialStats;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.DnaSettings;
import cn.callalin.drunkremind.android.ui.FavoriteManager;
import cn.callalin.drunkremind.android.ui.ValueCallback2;
import cn.callalin.drunkremind.android.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import carlist.CarListView;
import repository.CarIdListLoader;

/**
 * Shows the user's favorite cars, followed by a "猜你喜欢" section of suggested cars. It implements
 * the two CarListView interfaces only to receive callbacks from its two presenters, so most of those
 * callbacks are left empty.
 */
public class MyFavoriteFragment extends BaseFragment implements CarListView, homepageview.CarListView {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MultiTypeAdapter adapter;
    /**
     * Holds one wrapper per saved car with a non-empty car id; the same instances are placed into
     * items, so filling in their car details later changes what the adapter shows.
     */
    private List<FavoriteCarItem> favoriteItems = new ArrayList<>();
    private SearchCarListByIdsPresenter searchCarListByIdsPresenter;
    /**
     * Backing list shared with the adapter; every change to it must be followed by a
     * notifyDataSetChanged call to reach the screen.
     */
    private Items items;
    private List<CarFavoriteEntity> favoriteEntities;
    /**
     * Comma-joined car ids for the current rebuild, reset to null at the start of each initData
     * run.
     */
    private String idList;
    /**
     * One shared section-bar instance, reused on every rebuild rather than recreated.
     */
    private final BarItem guessLikeBarItem = new BarItem("猜你喜欢", false);
    /**
     * Suggested cars cached across rebuilds; while non-empty, initData reuses them and sends no
     * new suggestion request.
     */
    private List<CarInfo> guessLikeCars = new ArrayList<>();
    /**
     * The header and empty placeholder are single instances, so indexOf and remove can find the
     * exact object that was added earlier.
     */
    private FavoriteHeaderItem favoriteHeaderItem = new FavoriteHeaderItem();
    private EmptyFavoriteItem emptyFavoriteItem = new EmptyFavoriteItem();
    private HomePagePresenter homePagePresenter;
    private Range carRange;
    private String cityCode;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__my_favorite_fragment, container, false);
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // The right title-bar button clears every favorite; initData shows it only when the saved
        // list is non-empty.
        titleBar.setOnRightClickedListener(new TitleBar.OnRightClickedListener() {
            @Override
            public void onRightClicked() {
                clearFavorites();
            }
        });
        titleBar.setOnLeftClickedListener(new TitleBar.OnLeftClickedListener() {
            @Override
            public void onLeftClicked() {
                // Skips finish when isFinished reports the screen as already finished.
                if (!isFinished()) {
                    getActivity().finish();
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.favorite_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(adapter);
        items = new Items();
        adapter.setItems(items);
        // Binders are registered before any data is added, so each item class already has a view
        // binder when the list first renders.
        registerViewBinders();
        searchCarListByIdsPresenter = new SearchCarListByIdsPresenter(new CarIdListLoader());
        searchCarListByIdsPresenter.attachView(this);
        homePagePresenter = new HomePagePresenter();
        homePagePresenter.attachView(this);
        // Price range and city code passed to the suggestion request, each with a fixed fallback
        // when the stored setting is missing.
        carRange = DnaSettings.getInstance(getActivity()).getPriceRange();
        if (carRange == null) {
            carRange = new Range(3, 5);
        }
        cityCode = CityManager.getInstance().getUserCityCode();
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = "110000";
        }
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.callalin.android.favorite.ADD_SUCCESS");
            // Registered on the application-wide LocalBroadcastManager and removed again in
            // onDestroyView, so add events from anywhere in the app rebuild this list.
            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(addSuccessReceiver, intentFilter);
        }
        return view;
    }

    /**
     * Removes each favorite one at a time, then rebuilds the list only if there was something to
     * remove. The progress dialog is shown and dismissed within the same call, and the success
     * toast appears even when the list was already empty.
     */
    private void clearFavorites() {
        // 清空收藏
        final ProgressDialog progressDialog = new LoadingProgressDialog(getActivity());
        progressDialog.setMessage("正在清空...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        List<CarFavoriteEntity> favorites = FavoriteManager.getInstance().listFavorites();
        if (CollectionUtils.isNotEmpty(favorites)) {
            for (int i = 0; i < favorites.size(); i++) {
                FavoriteManager.getInstance().removeFavorite(favorites.get(i));
            }
            refreshData();
        }
        progressDialog.dismiss();
        ToastUtils2.showToast("清空成功");
    }

    @Override
    protected void initData() {
        // Starts from empty lists each time, so repeated calls rebuild the content instead of
        // appending duplicates.
        favoriteItems.clear();
        items.clear();
        idList = null;
        // 首先获取收藏数据
        favoriteEntities = FavoriteManager.getInstance().listFavorites();
        // Visibility follows the raw saved list, so the button shows even if every entry is then
        // skipped for a null value or an empty car id.
        titleBar.setShowRight(CollectionUtils.isNotEmpty(favoriteEntities) ? true : false);
        if (CollectionUtils.isNotEmpty(favoriteEntities)) {
            // 遍历添加所有收藏
            for (CarFavoriteEntity favorite : favoriteEntities) {
                // Entries with no car id are left out of both the list and the id string. For
                // example, ids "12" and "34" with one blank entry give idList "12,34" and two list
                // rows.
                if (favorite != null && !StringUtils.isEmpty(favorite.carid)) {
                    FavoriteCarItem favoriteCarItem = new FavoriteCarItem();
                    favoriteCarItem.setFavorite(favorite);
                    favoriteItems.add(favoriteCarItem);
                    if (StringUtils.isEmpty(idList)) {
                        idList = favorite.carid;
                    } else {
                        idList += "," + favorite.carid;
                    }
                }
            }
            // When saved entries exist but none has a car id, neither the header nor the empty
            // placeholder is added, so the favorites section is simply absent.
            if (StringUtils.isNotEmpty(idList)) {
                // 获取收藏列表的具体信息
                searchCarListByIdsPresenter.searchCarListByIds(idList);
                // 添加 我的收藏 item
                items.add(favoriteHeaderItem);
                items.addAll(favoriteItems);
                adapter.notifyDataSetChanged();
                // 下面要获取猜你喜欢的具体信息
            }
        } else {
            items.add(emptyFavoriteItem);
        }
        // Suggestions are appended after the favorites section. A cached result is reused
        // directly; otherwise the request is sent, and onGetInterestedCar appends the result when
        // it arrives.
        if (CollectionUtils.isNotEmpty(guessLikeCars)) {
            items.add(guessLikeBarItem);
            items.addAll(guessLikeCars);
            adapter.notifyDataSetChanged();
        } else {
            //请求猜你喜欢
            homePagePresenter.loadSimilarCars(cityCode, carRange);
        }
    }

    private void refreshData() {
        initData();
    }

    /**
     * 注册绑定器
     */
    private void registerViewBinders() {
        // The long-click listener set below deletes one favorite after confirmation and then
        // patches the adapter list in place.
        FavoriteCarViewBinder favoriteCarBinder = new FavoriteCarViewBinder(getActivity(), "", getActivity().getSupportFragmentManager());
        favoriteCarBinder.setListener(new FavoriteCarViewBinder.OnCarLongClickListener() {
            @Override
            public void onCarLongClick(Context context, final FavoriteCarItem favoriteItem) {
                // 删除该收藏
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确定删除该条信息?",
                        "确定", "取消");
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onButtonClick(int which) {
                        // Only button index 0 goes on to delete; any other button just closes the
                        // dialog.
                        if (which == 0) {
                            if (favoriteItem != null) {
                                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("正在删除...");
                                progressDialog.show();
                                FavoriteManager.getInstance().delete(favoriteItem.getFavorite(), new ValueCallback2<Boolean>() {
                                    @Override
                                    public void onReceivedValue(Boolean value) {
                                        // 删除完毕
                                        progressDialog.dismiss();
                                        if (value) {
                                            // 删除成功之后，就从数据中删除
                                            items = (Items) adapter.getItems();
                                            if (items.indexOf(favoriteItem) >= 0) {
                                                items.remove(favoriteItem);
                                                // 遍历判断当前是否还有收藏
                                                boolean hasFavorite = false;
                                                // After the removal, the list is scanned for any
                                                // remaining saved-car row to decide whether the
                                                // favorites section is now empty.
                                                for (int i = 0; i < items.size(); i++) {
                                                    if (items.get(i) instanceof FavoriteCarItem) {
                                                        hasFavorite = true;
                                                        break;
                                                    }
                                                }
                                                if (items == null || !hasFavorite) {
                                                    if (items == null || items.indexOf(emptyFavoriteItem) < 0) {
                                                        if (items == null) {
                                                            items = new Items();
                                                        }
                                                        if (items.indexOf(favoriteHeaderItem) >= 0) {
                                                            items.remove(favoriteHeaderItem);
                                                        }
                                                        // Inserted at position 0 so the placeholder comes
                                                        // before the suggestion section. For example,
                                                        // [header, car A, bar, suggestions] becomes [empty,
                                                        // bar, suggestions] once car A is deleted.
                                                        items.add(0, emptyFavoriteItem);
                                                        // 设置右上角按钮隐藏
                                                        titleBar.setShowRight(false);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                            ToastUtils2.showToast("删除成功");
                                        } else {
                                            ToastUtils2.showToast("删除失败");
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                confirmDialog.show(getFragmentManager(), null);
            }
        });
        adapter.register(FavoriteCarItem.class, favoriteCarBinder);
        adapter.register(FavoriteHeaderItem.class, new TipHeaderViewBinder(getActivity()));
        adapter.register(EmptyFavoriteItem.class, new EmptyFavoriteViewBinder(getActivity()));
        BarItemBinder barItemBinder = new BarItemBinder();
        adapter.register(BarItem.class, barItemBinder);
        // Suggested cars are plain CarInfo objects, so this binder lets them be added to items
        // directly beneath the bar row.
        adapter.register(CarInfo.class, new CarInfoBinder(getActivity(), "猜你喜欢", getFragmentManager(), false));
    }

    @Override
    public String getStatName() {
        return "收藏列表";
    }

    private BroadcastReceiver addSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared without regard to case.
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.favorite.ADD_SUCCESS")) {
                // A null adapter means initViews has not yet built the list, so the broadcast is
                // ignored.
                if (adapter != null) {
                    refreshData();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            try {
                // Any exception while unregistering is logged rather than allowed to escape.
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(addSuccessReceiver);
            } catch (Exception e) {
                LogUtils.error("optimus", "Unregister exception", e);
            }
        }
    }

    @Override
    public void onLoadCarsSuccess(List<CarInfo> carInfoList) {
        // do nothing
    }

    @Override
    public void onLoadCarsError(int errorCode, String msg) {
        // do nothing
    }

    @Override
    public void onLoadCarsNetError(String msg) {
        // do nothing
    }

    @Override
    public void hasMorePage(boolean hasMore) {
        // do nothing
    }

    @Override
    public void onSearchByIdsSuccess(List<CarInfo> carInfoList) {
        LogUtils.debug("optimus", "我的收藏根据ids获取到列表成功");
        //遍历匹配
        if (CollectionUtils.isNotEmpty(carInfoList) && CollectionUtils.isNotEmpty(favoriteItems)) {
            for (int i = 0; i < favoriteItems.size(); i++) {
                FavoriteCarItem favoriteCarItem = favoriteItems.get(i);
                if (favoriteCarItem != null && favoriteCarItem.getFavorite() != null && StringUtils.isNotEmpty(favoriteCarItem.getFavorite().carid)) {
                    for (int j = 0; j < carInfoList.size(); j++) {
                        CarInfo carInfo = carInfoList.get(j);
                        if (carInfo != null && favoriteCarItem.getFavorite().carid.equals(carInfo.getId())) {
                            //匹配
                            favoriteItems.get(i).setCarInfo(carInfo);
                        }
                    }
                }
            }
            // The matched wrappers are already inside items, so one refresh is enough to show the
            // new details.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchByIdsError(int errorCode, String msg) {
        LogUtils.debug("optimus", "我的收藏根据ids获取到列表Error");
    }

    @Override
    public void onSearchByIdsNetError(String msg) {
        LogUtils.debug("optimus", "我的收藏根据ids获取到列表NetError");
    }

    @Override
    public void onGetBrandRecommendation(List<CarBrandInfo> carBrandInfos) {

    }

    @Override
    public void onGetBrandRecommendationError2(String msg) {

    }

    @Override
    public void onGetSeriesRecommendation(List<CarSerialStats> serialStatsList) {

    }

    @Override
    public void onGetSeriesRecommendationError2(String msg) {

    }

    @Override
    public void onGetTopicRecommendation(TopicRecommendList items) {

    }

    @Override
    public void onGetTopicRecommendationError2(String msg) {
        // do nothing
    }

    @Override
    public void onGetBrowseHistory(BrowseHistory browseHistory) {
        // do nothing
    }

    @Override
    public void onGetBrowseHistoryError2(String msg) {
        // do nothing
    }

    @Override
    public void onGetLabelList(CarLabelList brands) {
        // do nothing
    }

    @Override
    public void onGetLabelListError2(String msg) {
        // do nothing
    }

    @Override
    public void onGetInterestedCar(List<CarInfo> news) {
        LogUtils.debug("optimus", "我的收藏获取猜你喜欢列表成功");
        if (CollectionUtils.isNotEmpty(news) && guessLikeCars.isEmpty()) {
            guessLikeCars.addAll(news);
            items.add(guessLikeBarItem);
            items.addAll(guessLikeCars);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetInterestedCarError2(String msg) {
        LogUtils.debug("optimus", "我的收藏获取猜你喜欢列表失败Error");
    }

    @Override
    public void onGetHotStagesError2(String msg) {

    }

    @Override
    public void onGetHotStages(@NonNull HotStages items) {

    }

    @Override
    public void onGetStageInfo(StageInfoEntity stageInfo) {

    }

    @Override
    public void onGetSuperSale(List<CarInfo> carInfoList) {
        // do nothing
    }

    @Override
    public void onGetSuperSaleError(String message) {
        // do nothing
    }

    @Override
    public void onGetGoldMedal(List<GoldMedalMerchantEntity> goldMedalMerchantEntities) {
        // do nothing
    }

    @Override
    public void onGetStageInfoError2(String message) {
        // do nothing
    }

    @Override
    public void onGetGoldMedalError(String message) {
        // do nothing
    }
}
