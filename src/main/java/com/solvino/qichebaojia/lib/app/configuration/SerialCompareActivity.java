/*
 * Builds a side-by-side comparison screen for one or two car series and refreshes it whenever the
 * selected ids or the area change. launch puts the ids into the intent, initVariables reads them
 * back, initViews wires every section view, the sticky header and the presenter, and initData asks
 * the presenter for the ids currently held. The presenter answers through onGetSerialCompare or
 * one of the two error callbacks, and onGetSerialCompare fans the single result out to every
 * section. Picking a series from the top or sticky selector goes through the car-selection screen,
 * and its result changes rightSerialId and reloads. AreaContext changes trigger the same reload
 * until onDestroy unregisters the activity.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.AscSelectCarLauncher;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.configuration.presenter.SerialComparePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.ISerialCompareView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareAvatarView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareBasicInfoView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareDealerView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareHotView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareOwnerIdeaView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialComparePriceView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareResidualRateView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareSelectSuggestionView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareStickyView;
import com.solvino.qichebaojia.lib.app.configuration.widget.SerialCompareTopView;
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollView;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollViewCallbacks;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 车系对比Activity
 */
public class SerialCompareActivity extends BaseActivity implements ISerialCompareView,
        SerialCompareStickyView.OnSerialStickyClickListener, SerialCompareTopView.OnSerialTopClickListener,
        Observer {
    private static final String EXTRA_LEFT_SERIAL = "extra_left_serial";
    private static final String EXTRA_RIGHT_SERIAL = "extra_right_serial";

    /**
     * Request code used by addCar and matched in onActivityResult to recognise the car-selection
     * result.
     */
    private static final int REQUEST_SELECT_SERIAL = 1;

    private ObservableScrollView scrollView;

    private SerialCompareStickyView serialCompareStickyView;
    private SerialCompareTopView serialCompareTopView;    // 车系对比 - 顶部车系选择
    private SerialCompareAvatarView serialCompareAvatarView;    // 车系对比 - 网友对比
    private SerialCompareBasicInfoView serialCompareBasicInfoView;  // 车系对比 - 基本信息
    private SerialCompareSelectSuggestionView serialCompareSelectSuggestionView;    // 车系对比 - 选车建议（视频）
    private SerialCompareHotView serialCompareHotView;  // 热门车系
    private SerialCompareOwnerIdeaView serialCompareOwnerIdeaView;  // 车主印象
    private SerialCompareDealerView serialCompareDealerView;// 经销商
    private SerialComparePriceView serialComparePriceView;  // 车系对比 - 价格
    private SerialCompareResidualRateView serialCompareResidualRateView;    // 车系对比 - 保值率

    // 车系对比Presenter
    private SerialComparePresenter presenter;

    // 被比较的车系Id
    private long leftSerialId;
    /**
     * Zero or less means only one series is compared; initData then sends a single id and the
     * avatar section is hidden.
     */
    private long rightSerialId;

    // 顶部车系视图距离顶部的高度
    private int stickyTop;


    /**
     * Does nothing when leftSerialId is zero or negative, so the screen never opens without a
     * first series; rightSerialId is passed through unchecked.
     */
    public static void launch(Context context,long leftSerialId,long rightSerialId){
        if (leftSerialId>0){
            Intent intent = new Intent(context,SerialCompareActivity.class);
            intent.putExtra(EXTRA_LEFT_SERIAL,leftSerialId);
            intent.putExtra(EXTRA_RIGHT_SERIAL,rightSerialId);
            if (!(context instanceof Activity)){
                // 没有Activity作为context时，需要添加FLAG_ACTIVITY_NEW_TASK标签
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__serial_compare_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads both ids under the same keys that launch writes into the intent extras.
        leftSerialId = (Long)savedInstanceState.getSerializable(EXTRA_LEFT_SERIAL);
        rightSerialId = (Long)savedInstanceState.getSerializable(EXTRA_RIGHT_SERIAL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("车系对比");
        // Registers for area changes; update reloads the data, and onDestroy removes the
        // registration so the area context stops notifying a finished activity.
        AreaContext.getInstance().addObserver(this);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);

        serialCompareStickyView = (SerialCompareStickyView) findViewById(R.id.serialCompareStickyView);
        serialCompareStickyView.setOnSerialStickyClickListener(this);

        serialCompareTopView = (SerialCompareTopView) findViewById(R.id.serialCompareTopView);
        serialCompareTopView.setOnSerialTopClickListener(this);

        serialCompareAvatarView = (SerialCompareAvatarView) findViewById(R.id.serialCompareAvatarView);
        serialCompareBasicInfoView = (SerialCompareBasicInfoView) findViewById(R.id.serialCompareBasicInfoView);
        serialCompareSelectSuggestionView = (SerialCompareSelectSuggestionView) findViewById(R.id.serialCompareSelectSuggestionView);
        serialCompareHotView = (SerialCompareHotView) findViewById(R.id.serialCompareHotView);
        serialCompareOwnerIdeaView = (SerialCompareOwnerIdeaView) findViewById(R.id.serialCompareOwnerIdeaView);
        serialCompareDealerView = (SerialCompareDealerView) findViewById(R.id.serialCompareDealerView);
        serialComparePriceView = (SerialComparePriceView) findViewById(R.id.serialComparePriceView);
        serialCompareResidualRateView = (SerialCompareResidualRateView) findViewById(R.id.serialCompareResidualRateView);

        // These four sections receive the activity as their statistics provider, so their events
        // are reported under this screen's stat name.
        serialCompareSelectSuggestionView.setStatProvider(this);
        serialCompareDealerView.setStatProvider(this);
        serialComparePriceView.setStatProvider(this);
        serialCompareResidualRateView.setStatProvider(this);

        // 计算顶部车系视图距离顶部的高度，超过后显示吸顶视图
        serialCompareTopView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the measured view has a position, so the listener keeps
                // re-reading the top and removes itself only once the value is positive; until
                // then stickyTop stays 0 and any scroll above zero shows the sticky bar.
                stickyTop = serialCompareTopView.getCalculateView().getTop();
                if (stickyTop>0){
                    serialCompareTopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        scrollView.addScrollViewCallbacks(new ObservableScrollViewCallbacks(){
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Example: with stickyTop 420, scrollY 421 shows the sticky selector pinned at the
                // top, while 420 or less hides it again, so it only appears once the in-page
                // selector has scrolled out of view.
                if (scrollY>stickyTop){
                    serialCompareStickyView.setVisibility(View.VISIBLE);
                    serialCompareStickyView.setTop(0);
                }else{
                    serialCompareStickyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        // 初始化presenter
        presenter = new SerialComparePresenter();
        // The presenter reports back to this activity through the ISerialCompareView callbacks, so
        // the view must be set before initData issues the first request.
        presenter.setView(this);
    }

    @Override
    protected void initData() {
        // The left id is always first; the right id is appended only when positive, so the request
        // holds one or two ids in left-right order.
        List<Long> serialIdList = new ArrayList<>();
        serialIdList.add(leftSerialId);
        if (rightSerialId>0){
            serialIdList.add(rightSerialId);
        }
        presenter.getCompeteSerial(serialIdList);
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retrying from the error page shows the loading view again and repeats the same request
        // with the current ids.
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "车系对比页";
    }

    @Override
    public void onGetSerialCompareNetError() {
        showNetError();
    }

    @Override
    public void onGetSerialCompareError() {
        showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful selection result is handled; a cancelled selection leaves both ids and
        // the shown data unchanged.
        if (resultCode==RESULT_OK){
            if (requestCode==REQUEST_SELECT_SERIAL){
                // 车系选择后的返回数据
                if (AscSelectCarLauncher.hasResultExtra(data)){
                    AscSerialEntity serialEntity = AscSelectCarLauncher.parseResult(data).getSerialEntity();
                    // 判断所选中的车系是否已经加入对比
                    if (leftSerialId==serialEntity.getId()){
                        UiThreadUtils.toast("此车系已添加");
                        return;
                    }else{
                        rightSerialId = serialEntity.getId();
                        showLoadView();
                        initData();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetSerialCompare(SerialCompareEntity serialCompareEntity) {

        serialCompareTopView.updateViewAndData(serialCompareEntity.getSeriesList(), serialCompareEntity.getCompareItemList());
        // The user-comparison section is shown only when a second series is present.
        serialCompareAvatarView.setVisibility(rightSerialId>0?View.VISIBLE:View.GONE);
        serialCompareAvatarView.updateViewAndData(serialCompareEntity.getAvatarList(), serialCompareEntity.getCompareUserCount());
        serialCompareBasicInfoView.updateViewAndData(serialCompareEntity.getCompareItemList());
        // Video suggestions are shown only when there are at least three videos; the section is
        // still handed the list either way.
        serialCompareSelectSuggestionView.setVisibility(CollectionUtils.size(serialCompareEntity.getVideoList())>=3?View.VISIBLE:View.GONE);
        serialCompareSelectSuggestionView.updateViewAndData(serialCompareEntity.getVideoList());
        serialCompareHotView.updateViewAndData(serialCompareEntity.getCompareItemList());
        serialCompareOwnerIdeaView.updateViewAndData(serialCompareEntity.getCompareItemList());
        // The dealer section is the only one that also receives both raw ids.
        serialCompareDealerView.updateViewAndData(serialCompareEntity.getCompareItemList(), leftSerialId, rightSerialId);
        serialComparePriceView.updateViewAndData(serialCompareEntity.getSeriesList(), serialCompareEntity.getCompareItemList());
        serialCompareResidualRateView.updateViewAndData(serialCompareEntity.getSeriesList(), serialCompareEntity.getCompareItemList());
        serialCompareStickyView.updateViewAndData(serialCompareEntity.getSeriesList());

        // Content is revealed only after every section has been filled from the same result.
        showContent();
    }

    @Override
    public void onSerialTopClick() {
        // 顶部车系选择框
        addCar();
    }

    @Override
    public void onSerialStickyClick() {
        // 吸顶车系选择框
        addCar();
    }

    /**
     * Both the top and the sticky selector land here, logging a click event and opening car
     * selection for a series result with the year, car type and all-option choices turned off; the
     * result returns through onActivityResult.
     */
    private void addCar(){
        UserBehaviorStatisticsUtils.onEvent(this, "点击添加车系");
        AscSelectCarParam ascSelectCarParam = AscSelectCarParam.create()
                .showSerialAndYear(false)
                .forceRefreshPkCache(false)
                .showCarType(false)
                .showAllOption(false);
        AscSelectCarLauncher.start(this, ascSelectCarParam, REQUEST_SELECT_SERIAL);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification from the area context reloads with the current ids; the data argument
        // is ignored.
        initData();
    }

    @Override
    protected void onDestroy() {
        AreaContext.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
