/*
 * Runs the buy-car guide home tab: one RecyclerView shows a header, the cars the user has picked
 * with their prices, and a "guess you like" list of recommended car series. Two presenters report
 * back through the view callbacks, and each callback edits carPriceEntityList or serialEntityList
 * before rebuildModel turns them into the flat items list. recordRemovedSerialList holds
 * recommended series hidden because a picked car belongs to them, so they can return when that car
 * is deleted or an add fails. initData reloads everything, and it runs on load, on the sync and
 * price-range events, on retry and on area changes from AreaContext.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.AscSelectCarLauncher;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.InquiryPriceDialog;
import com.solvino.qichebaojia.lib.app.buycarguide.four.presenter.BuyCarGuideStepFourPresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView;
import com.solvino.qichebaojia.lib.app.buycarguide.homeguide.presenter.HomeGuideTabPresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.homeguide.view.IHomeGuideTabView;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BarItem;
import com.solvino.qichebaojia.lib.model.entity.BuyCarGuideBannerEntity;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DividerItem;
import com.solvino.qichebaojia.lib.model.entity.HomeGuideTopViewPagerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HomeGuideSyncEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

public class BuyCarGuideHomeFragment extends BaseFragment implements IBuyCarGuideStepFourView,
        BuyCarGuideSelectedCarBinder.OnModelClickListener, IHomeGuideTabView, Observer {

    /**
     * Request codes for the car selector; onActivityResult uses them to send the chosen car either
     * to the add path (price request) or to the replace path (change request).
     */
    private static final int REQUEST_SELECT_CAR = 0; // 有备选车型
    private static final int REQUEST_CHANGE_CAR = 1; // 换车

    /**
     * Flat list the adapter shows, replaced by a new Items on every rebuildModel; it stays null
     * until the first rebuild, which is how rebuildModel knows to do a full refresh.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * The same header, divider and bar instances are reused across rebuilds, and rebuildModel's
     * diff treats the header rows as the same item by type alone.
     */
    private BuyCarGuideBannerEntity buyCarGuideBannerEntity = new BuyCarGuideBannerEntity();
    private HomeGuideTopViewPagerEntity homeGuideTopViewPagerEntity = new HomeGuideTopViewPagerEntity();
    private DividerItem dividerItem = new DividerItem(15);
    private BarItem guessLikeBarItem = new BarItem("猜你喜欢", false);

    /**
     * Shared guide state: the header choice reads its max step, and the total selected-car ids are
     * added, replaced and removed here as cars change.
     */
    private BuyCarGuideModel guideModel = BuyCarGuideModel.get();
    /**
     * Replaced on each initData with the guide's selected ids and checked in onActivityResult to
     * reject a car already in the list.
     */
    private List<Long> selectedCarIdList = new LinkedList<>();

    private BuyCarGuideStepFourPresenter buyCarGuideStepFourPresenter; // step_four模块presenter
    private HomeGuideTabPresenter homeGuideTabPresenter;

    /**
     * Newest cars first; onGetModelPrice keeps at most 25 entries.
     */
    private List<CarPriceEntity> carPriceEntityList = new ArrayList<>(); // 已选择列表
    private List<SerialEntity> serialEntityList = new ArrayList<>(); // 推荐列表
    private List<SerialEntity> recordRemovedSerialList = new ArrayList<>(); // 记录移除列表

    /**
     * Set by onChangeSerial and read by onGetChangeCar to find the row to replace; it is never
     * cleared.
     */
    private CarPriceEntity oldChangeCar; // 换车前要被换的车

    private RecyclerView rvBuyCarGuideHome;

    private GuideTopViewPagerBinder guideTopViewPagerBinder;

    public static BuyCarGuideHomeFragment newInstance() {
        return new BuyCarGuideHomeFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__buy_car_guide_home_frag, container, false);
        rvBuyCarGuideHome = (RecyclerView) rootView.findViewById(R.id.rv_buy_car_guide_home);
        // Nested scrolling is off so this list does not join a parent's nested scroll, and touch
        // focus is off so a tap does not move focus into it.
        rvBuyCarGuideHome.setNestedScrollingEnabled(false);
        rvBuyCarGuideHome.setFocusableInTouchMode(false);

        rvBuyCarGuideHome.setLayoutManager(new LinearLayoutManager
                (getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        // Binders must be registered before items are bound, because every class that rebuildModel
        // puts into items needs a binder here.
        registerItems();
        rvBuyCarGuideHome.setAdapter(adapter);

        // Both presenters call back into this fragment, and initData needs them, so they must
        // exist before any reload runs.
        buyCarGuideStepFourPresenter = new BuyCarGuideStepFourPresenter();
        buyCarGuideStepFourPresenter.setView(this);

        homeGuideTabPresenter = new HomeGuideTabPresenter();
        homeGuideTabPresenter.setView(this);

        // Paired with deleteObserver in onDestroyView; while registered, each area change calls
        // update and reloads the tab.
        AreaContext.getInstance().addObserver(this);
        return rootView;
    }

    private void registerItems() {
        adapter.register(BuyCarGuideBannerEntity.class, new HomeGuideTopBannerBinder(
                new HomeGuideTopBannerBinder.OnTopBannerClickListener() {
                    @Override
                    public void onAlternativeClick() { // 点击有备选车型
                        UserBehaviorStatisticsUtils.onEvent(BuyCarGuideHomeFragment.this,
                                "点击有备选车型");
                        // Opens the selector with every extra entry hidden; the chosen car comes
                        // back in onActivityResult under REQUEST_SELECT_CAR.
                        AscSelectCarLauncher.start(BuyCarGuideHomeFragment.this, AscSelectCarParam.create()
                                .showContinueSelectCar(false)
                                .showSmartInquiry(false)
                                .showThreeStepSelectCar(false)
                                .showDirectSelectCar(false)
                                .showVideoSelectCar(false), REQUEST_SELECT_CAR);
                    }

                    @Override
                    public void onHelpSelectCarClick() { // 点击帮我选车
                        UserBehaviorStatisticsUtils.onEvent(BuyCarGuideHomeFragment.this,
                                "点击帮我选车");
                        BuyCarGuideActivity.launch(getContext(), -1);
                    }
                }));

        guideTopViewPagerBinder = new GuideTopViewPagerBinder(this);
        adapter.register(HomeGuideTopViewPagerEntity.class, guideTopViewPagerBinder);
        adapter.register(DividerItem.class, new DividerViewBinder());

        BuyCarGuideSelectedCarBinder selectedCarBinder = new BuyCarGuideSelectedCarBinder(this);
        selectedCarBinder.setModelClickListener(this);

        adapter.register(CarPriceEntity.class, selectedCarBinder);
        adapter.register(BarItem.class, new GuideBarViewBinder());
        GuideGuessYouLikeCarBinder guessYouLikeCarBinder = new GuideGuessYouLikeCarBinder(this,
                new GuideGuessYouLikeCarBinder.OnAddLikeCarClickListener() {
                    @Override
                    public void onAddLikeCarClick(SerialEntity guessYouLikeItem) { // 点击添加心车
                        // A series counts as already added when any picked car has the same series
                        // id; for example, series 7 is refused with a toast while a car of series
                        // 7 is in the list.
                        if (NetworkUtils.isNetworkConnected()) {
                            boolean isAlreadyCar = false;
                            for (CarPriceEntity carPriceEntity : carPriceEntityList) {
                                if (guessYouLikeItem.getId() == carPriceEntity.getModel().getSerialId()) {
                                    isAlreadyCar = true;
                                    break;
                                }
                            }
                            if (!isAlreadyCar) { // 尚不是列表里的车
                                // The series is taken out of the recommendations and recorded
                                // before the request, so restoreUnaddedSerials can put it back if
                                // an add flagged isEmptyAdd fails; nothing is redrawn until the
                                // next rebuildModel.
                                int indexGuessYouLike = items.indexOf(guessYouLikeItem);
                                if (indexGuessYouLike >= 0) {
                                    serialEntityList.remove(guessYouLikeItem);
                                    if (!recordRemovedSerialList.contains(guessYouLikeItem)) {
                                        recordRemovedSerialList.add(guessYouLikeItem);
                                    }
                                }
                                List<Long> carIdList = new ArrayList<>();
                                carIdList.add(guessYouLikeItem.getId());
                                McbdProgressDialog.showProgress(getContext());
                                homeGuideTabPresenter.addLikeCar(carIdList, AreaContext.getInstance()
                                        .getCurrentAreaCode(), true);
                            } else {
                                UiThreadUtils.toast("当前车已添加至列表中");
                            }
                        } else {
                            UiThreadUtils.toast("请检查网络连接");
                        }
                    }
                });
        adapter.register(SerialEntity.class, guessYouLikeCarBinder);
    }

    @Override
    protected void initData() {
        // Both lists are cleared before the two requests, which run independently;
        // onGetRecommendCars and onGetModelPrice each filter series against cars, so either order
        // of arrival leaves no series both picked and recommended.
        carPriceEntityList.clear();
        serialEntityList.clear();
        homeGuideTabPresenter.getHotSerialList();
        selectedCarIdList = guideModel.getTotalSelectedCarIdInGuide();
        // Prices are only requested when the guide already holds car ids; both flags are false, so
        // the reply does a full refresh and does not touch the guide's id total.
        if (CollectionUtils.isNotEmpty(selectedCarIdList)) {
            buyCarGuideStepFourPresenter.getModelPrice(selectedCarIdList, AreaContext.getInstance()
                    .getCurrentAreaCode(), false, false);
        }
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventTypeList) {
        super.onPrepareEvents(eventTypeList);
        // Subscribes to the events that handleEvent turns into a full reload.
        eventTypeList.add(HomeGuideSyncEvent.class);
        eventTypeList.add(PriceRangeChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof HomeGuideSyncEvent
                || event instanceof PriceRangeChangeEvent) { // 首页同步或价格区间变化
            initData();
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "五步购车tab页";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A car already in selectedCarIdList is rejected for both codes, so a replacement cannot
        // be a car that is already listed.
        if ((requestCode == REQUEST_SELECT_CAR || requestCode == REQUEST_CHANGE_CAR) && resultCode == Activity.RESULT_OK) {
            if (AscSelectCarLauncher.hasResultExtra(data)) {
                AscSelectCarResult ascSelectCarResult = AscSelectCarLauncher.parseResult(data);
                List<Long> carIdList = new ArrayList<>();
                long carId = ascSelectCarResult.getCarId();
                if (selectedCarIdList.contains(carId)) {
                    UiThreadUtils.toast("列表已有此车，不能重复添加");
                } else {
                    if (NetworkUtils.isNetworkConnected()) {
                        carIdList.add(carId);
                        if (CollectionUtils.isNotEmpty(carIdList)) {
                            McbdProgressDialog.showProgress(getContext());
                            // An added car goes through getModelPrice with the add flag true, so
                            // onGetModelPrice puts it at the top and records its id in the guide;
                            // a replacement goes through the change request, which onGetChangeCar
                            // matches against oldChangeCar.
                            if (requestCode == REQUEST_SELECT_CAR) {
                                buyCarGuideStepFourPresenter.getModelPrice(carIdList, AreaContext.getInstance().getCurrentAreaCode(),
                                        true, false);
                            } else if (requestCode == REQUEST_CHANGE_CAR) {
                                homeGuideTabPresenter.getModelChangePrice(carIdList, AreaContext.getInstance().getCurrentAreaCode());
                            }
                        }
                    } else {
                        UiThreadUtils.toast("请检查网络连接");
                    }
                }
            }
        }
    }

    /**
     * 重建列表数据；hasRecommend为true时直接整体刷新，否则用DiffUtil比对刷新
     */
    private void rebuildModel(boolean hasRecommend) {
        // Item order is header, then divider and cars, then bar and series, with each block left
        // out when its list is empty; for example max step 0 with 2 cars and 3 series gives
        // banner, divider, car, car, bar and three series, 8 rows.
        Items oldItems = items;
        items = new Items();
        if (guideModel.getMaxStep() >= 1) { // 步骤1完成，加入头部ViewPager
            items.add(homeGuideTopViewPagerEntity);
        } else { // 步骤1未完成加入banner
            items.add(buyCarGuideBannerEntity);
        }
        if (CollectionUtils.isNotEmpty(carPriceEntityList)) {
            items.add(dividerItem);
            items.addAll(carPriceEntityList);
        }
        if (CollectionUtils.isNotEmpty(serialEntityList)) {
            items.add(guessLikeBarItem);
            items.addAll(serialEntityList);
        }
        // The adapter gets the new list before the diff is dispatched, so the position updates
        // DiffUtil sends match the list the adapter now holds.
        adapter.setItems(items);
        // Incremental updates are used only after a first build and when hasRecommend is false;
        // otherwise the whole list is redrawn.
        if (oldItems != null && !(hasRecommend)) {
            final Items finalOldItems = oldItems;
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return finalOldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    boolean sameItem = false;
                    if (oldItemPosition >= 0 && oldItemPosition < finalOldItems.size()
                            && newItemPosition >= 0 && newItemPosition < items.size()) {
                        Object oldItem = finalOldItems.get(oldItemPosition);
                        Object newItem = items.get(newItemPosition);
                        if (oldItem instanceof CarPriceEntity && newItem instanceof CarPriceEntity) {
                            CarPriceEntity oldCarPriceEntity = (CarPriceEntity) oldItem;
                            CarPriceEntity newCarPriceEntity = (CarPriceEntity) newItem;
                            sameItem = oldCarPriceEntity.getModel().getId() == newCarPriceEntity.getModel().getId();
                        } else if (oldItem instanceof SerialEntity && newItem instanceof SerialEntity) {
                            SerialEntity oldSerialEntity = (SerialEntity) oldItem;
                            SerialEntity newSerialEntity = (SerialEntity) newItem;
                            sameItem = oldSerialEntity.getId() == newSerialEntity.getId();
                        } else if (oldItem instanceof BuyCarGuideBannerEntity && newItem instanceof BuyCarGuideBannerEntity) {
                            sameItem = true;
                        } else if (oldItem instanceof HomeGuideTopViewPagerEntity && newItem instanceof HomeGuideTopViewPagerEntity) {
                            sameItem = true;
                        } else if (oldItem instanceof BarItem && newItem instanceof BarItem) {
                            sameItem = TextUtils.equals(((BarItem) oldItem).getTitle(),
                                    ((BarItem) newItem).getTitle());
                        }
                    }
                    return sameItem;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Contents always count as equal, so this path never rebinds a row whose id
                    // stays the same.
                    return true;
                }
            }).dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetModelPrice(List<CarPriceEntity> carPriceEntityList, boolean isEmptyAdd) {
        McbdProgressDialog.dismissProgress();
        if (CollectionUtils.isNotEmpty(carPriceEntityList)) {
            for (int i = 0; i < carPriceEntityList.size(); i++) { // 去重
                Iterator<SerialEntity> iterator = serialEntityList.iterator();
                while (iterator.hasNext()) {
                    SerialEntity serialEntity = iterator.next();
                    if (carPriceEntityList.get(i).getModel().getSerialId() == serialEntity.getId()) {
                        if (!recordRemovedSerialList.contains(serialEntity)) {
                            recordRemovedSerialList.add(serialEntity);
                        }
                        iterator.remove();
                    }
                }
            }
            this.carPriceEntityList.removeAll(carPriceEntityList);
            this.carPriceEntityList.addAll(0, carPriceEntityList); // 加到头部
            if (this.carPriceEntityList.size() > 25) {
                this.carPriceEntityList = this.carPriceEntityList.subList(0, 25); // 超过25个就截取
            }
            if (isEmptyAdd) {
                guideModel.addCarIdToTotal(carPriceEntityList.get(0).getModel().getId());
                rebuildModel(false);
            } else {
                rebuildModel(true);
            }
        }
    }

    @Override
    public void onGetModelPriceNetError(int errorCode, String msg, boolean isEmptyAdd) {
        McbdProgressDialog.dismissProgress();
        if (isEmptyAdd) {
            restoreUnaddedSerials();
            rebuildModel(false);
        } else {
            rebuildModel(true);
        }
    }

    @Override
    public void onGetModelPriceNetError(String msg, boolean isEmptyAdd) {
        McbdProgressDialog.dismissProgress();
        if (isEmptyAdd) {
            restoreUnaddedSerials();
            rebuildModel(false);
        } else {
            rebuildModel(true);
        }
    }

    /**
     * A recorded series with no picked car of its id goes back to the top of the recommendations,
     * unless it is already there, and leaves the record; a series still backed by a car stays
     * hidden. For example, records {5, 9} with a car of series 9 restores only 5.
     */
    private void restoreUnaddedSerials() {
        for (Iterator<SerialEntity> iterator = recordRemovedSerialList.iterator(); iterator.hasNext(); ) {
            SerialEntity serialEntity = iterator.next();
            boolean hasCar = false;
            for (CarPriceEntity carPriceEntity : carPriceEntityList) {
                if (serialEntity.getId() == carPriceEntity.getModel().getSerialId()) {
                    hasCar = true;
                    break;
                }
            }
            if (!hasCar) {
                if (!serialEntityList.contains(serialEntity)) {
                    serialEntityList.add(0, serialEntity);
                }
                iterator.remove();
            }
        }
    }

    @Override
    public void onGetRecommendCars(List<SerialEntity> serialEntityList) {
        for (Iterator<SerialEntity> iterator = serialEntityList.iterator(); iterator.hasNext(); ) {
            SerialEntity serialEntity = iterator.next();
            for (CarPriceEntity carPriceEntity : carPriceEntityList) {
                if (serialEntity.getId() == carPriceEntity.getModel().getSerialId()) {
                    if (!recordRemovedSerialList.contains(serialEntity)) {
                        recordRemovedSerialList.add(serialEntity);
                    }
                    iterator.remove();
                    break;
                }
            }
        }
        this.serialEntityList.addAll(serialEntityList);
        rebuildModel(true);
        showContent();
    }

    @Override
    public void onGetRecommendCarsError(String msg) {
        showError();
    }

    @Override
    public void onGetRecommendCarsNetError(String msg) {
        showNetError();
    }

    @Override
    public void onGetChangeCar(List<CarPriceEntity> carPriceEntityList) {
        McbdProgressDialog.dismissProgress();
        if (!CollectionUtils.isEmpty(carPriceEntityList) && oldChangeCar != null) {
            int putCarIndex = this.carPriceEntityList.indexOf(oldChangeCar);
            if (putCarIndex >= 0) {
                this.carPriceEntityList.set(putCarIndex, carPriceEntityList.get(0));
                guideModel.replaceCarIdInTotal(oldChangeCar.getModel().getId(),
                        carPriceEntityList.get(0).getModel().getId());
            }
            int indexInItems = items.indexOf(oldChangeCar);
            if (indexInItems >= 0) {
                items.set(indexInItems, carPriceEntityList.get(0));
                adapter.notifyItemChanged(indexInItems);
            }
        }
    }

    @Override
    public void onGetChangeCarError(String msg) {
        McbdProgressDialog.dismissProgress();
        UiThreadUtils.toast("更换车型失败");
    }

    @Override
    public void onGetChangeCarNetError(String msg) {
        McbdProgressDialog.dismissProgress();
        UiThreadUtils.toast("更换车型失败，请检查网络");
    }

    @Override
    public void onDeleteModel(@NotNull CarPriceEntity carPriceEntity) {
        int putCarIndex = carPriceEntityList.indexOf(carPriceEntity);
        if (putCarIndex >= 0) {
            carPriceEntityList.remove(putCarIndex);
            guideModel.removeCarIdInTotal(carPriceEntity.getModel().getId());
            rebuildModel(false);
        }
        for (Iterator<SerialEntity> iterator = recordRemovedSerialList.iterator(); iterator.hasNext(); ) {
            SerialEntity serialEntity = iterator.next();
            if (serialEntity.getId() == carPriceEntity.getModel().getSerialId()) {
                serialEntityList.add(0, serialEntity);
                rebuildModel(false);
                iterator.remove();
            }
        }
    }

    @Override
    public void onAskPrice(@NotNull CarPriceEntity carPriceEntity) {
        // The inquiry dialog takes lists; here each holds one car and, when it has a dealer, that
        // dealer's id as a string.
        List<CarPriceEntity> askPriceSingleList = new ArrayList<>();
        askPriceSingleList.add(carPriceEntity);
        List<String> uniqueDealerIdList = new ArrayList<>();
        if (carPriceEntity.getDealer() != null) {
            uniqueDealerIdList.add(String.valueOf(carPriceEntity.getDealer().getId()));
        }
        InquiryPriceDialog inquiryPriceDialog = new InquiryPriceDialog
                (askPriceSingleList, uniqueDealerIdList, EntrancePage.Second.WBGCF, null);
        inquiryPriceDialog.show(getChildFragmentManager(), "inquiry_price");
    }

    @Override
    public void onChangeSerial(@NotNull CarPriceEntity oldCarPriceEntity) {
        oldChangeCar = oldCarPriceEntity; // 记录旧车型，用于成功后替换
        AscSelectCarLauncher.start(this, AscSelectCarParam.create()
                .showSmartInquiry(false)
                .showContinueSelectCar(false)
                .showThreeStepSelectCar(false)
                .showDirectSelectCar(false)
                .showVideoSelectCar(false)
                .serialId(oldCarPriceEntity.getModel().getSerialId()), REQUEST_CHANGE_CAR);
    }

    @Override
    public void onSelectPlan(@NotNull CarPriceEntity carPriceEntity) {
        CarInfoModel calculateSelectedModel = new CarInfoModel.Builder()
                .serialId(carPriceEntity.getModel().getSerialId())
                .serialName(carPriceEntity.getModel().getSerialName())
                .carTypeName(carPriceEntity.getModel().getName())
                .carTypeId(carPriceEntity.getModel().getId())
                .totalPrice(carPriceEntity.getModel().getPrice())
                .year(carPriceEntity.getModel().getYear())
                .build();
        CalculatorActivity.launch(getContext(), calculateSelectedModel,
                carPriceEntity.getCalculateData(), false, null);
    }

    @Override
    public void update(Observable o, Object arg) {
        // 比价区域变化
        initData();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is torn down, so area changes stop calling initData on a
        // fragment with no views.
        AreaContext.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
