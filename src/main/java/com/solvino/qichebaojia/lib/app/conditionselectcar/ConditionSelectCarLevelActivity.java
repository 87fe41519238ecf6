/*
 * Lets the user pick car body levels from three chip rows (car, SUV, other) and shows a live count
 * of matching models. Chip taps edit the level list in `param` and ask for a debounced recount.
 * `requestCountRunnable` merges `param` with the caller's `extraParam` and passes the result to
 * `ConditionSelectCarPresenter`. Replies come back through the `IConditionSelectCarView` callbacks
 * and are accepted only when their id matches `lastRequestId`. Tapping the result bar sends the
 * chosen levels with the caller's request id as an event and closes the screen.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarView;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 条件选车 - 按级别
 */
public class ConditionSelectCarLevelActivity extends BaseActivity implements IConditionSelectCarView {
    private static final String TAG = ConditionSelectCarLevelActivity.class.getSimpleName();

    public static final String EXTRA_INITIAL_CONDITION = "initial_condition";
    public static final String EXTRA_EXTRA_CONDITION = "extra_condition";
    public static final String EXTRA_REQUEST_ID = "request_id";

    public static void launch(
            Context context,
            ConditionSelectCarParam initialCondition,
            ConditionSelectCarParam extraCondition,
            int requestId
    ) {
        Intent intent = new Intent(context, ConditionSelectCarLevelActivity.class);
        if (initialCondition != null) {
            intent.putExtra(EXTRA_INITIAL_CONDITION, initialCondition);
        }
        if (extraCondition != null) {
            intent.putExtra(EXTRA_EXTRA_CONDITION, extraCondition);
        }
        intent.putExtra(EXTRA_REQUEST_ID, requestId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Holds only the level list picked on this screen; the chip listener changes it in place.
     */
    private final ConditionSelectCarParam param = new ConditionSelectCarParam();
    /**
     * Conditions from the calling screen; they join every count request but never the event sent
     * back.
     */
    private ConditionSelectCarParam extraParam;
    /**
     * Echoed back in `ConditionSelectCarLevelParamEvent` so the caller can match the reply to its
     * own request.
     */
    int outerRequestId;

    private HorizontalElementView<ConditionItem> hevLevelCar;
    private HorizontalElementView<ConditionItem> hevLevelSUV;
    private HorizontalElementView<ConditionItem> hevLevelOther;
    private View layoutLevelResult;
    private TextView tvLevelResult;
    private View vLevelResultLoading;

    private ConditionSelectCarPresenter mCountPresenter;
    /**
     * Timestamp id of the newest count request; replies carrying another id are stale and ignored.
     */
    private long lastRequestId;

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_select_car_level_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        ConditionSelectCarParam initialCondition = (ConditionSelectCarParam)
                bundle.getSerializable(EXTRA_INITIAL_CONDITION);
        if (initialCondition != null) {
            // Only the level list is taken from the initial condition; its other fields are
            // dropped.
            param.setLevelList(initialCondition.getLevelList());
        }
        extraParam = (ConditionSelectCarParam) bundle.getSerializable(EXTRA_EXTRA_CONDITION);
        outerRequestId = bundle.getInt(EXTRA_REQUEST_ID);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("按级别");

        mCountPresenter = new ConditionSelectCarPresenter();
        mCountPresenter.setView(this);

        hevLevelCar = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_car);
        hevLevelSUV = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_suv);
        hevLevelOther = (HorizontalElementView<ConditionItem>) findViewById(R.id.hev_search_car_frag_filter_level_other);
        layoutLevelResult = findViewById(R.id.layout_level_result);
        vLevelResultLoading = findViewById(R.id.v_level_result_loading);
        tvLevelResult = (TextView) findViewById(R.id.tv_level_result);

        // Listeners, adapters and data must be in place before `updateHev` reads the chips' tags
        // below.
        initLevelCondition();

        List<String> levelList = param.getLevelList();
        // A set makes the membership test for each chip cheap; a null list leaves every chip
        // unselected.
        Set<String> levelSet = new HashSet<>();
        if (levelList != null) {
            levelSet.addAll(levelList);
        }
        updateHev(hevLevelCar, levelSet);
        updateHev(hevLevelSUV, levelSet);
        updateHev(hevLevelOther, levelSet);
    }

    private void initLevelCondition() {
        HorizontalElementView.HEMOnItemClickListener<ConditionItem> onItemListener =
                new HorizontalElementView.HEMOnItemClickListener<ConditionItem>() {
                    @Override
                    public void onItemClick(View view, List<ConditionItem> items,
                                            ConditionItem item, int position) {
                        // The chip's state before this tap: selected means the tap removes the
                        // level, unselected means it adds it.
                        boolean selected = view.isSelected();
                        // "otherSUV" is the "all SUV" chip, and it cannot be combined with any
                        // specific SUV level.
                        boolean soloOther = "otherSUV".equals(item.getParam());

                        List<String> levelList = param.getLevelList();
                        if (levelList == null) {
                            levelList = new ArrayList<>();
                            param.setLevelList(levelList);
                        }
                        if (selected) {
                            levelList.remove(item.getParam());
                        } else {
                            // Adding any level other than "otherSUV", from any of the three rows,
                            // clears the "all SUV" chip and its entry.
                            if (!soloOther) {
                                //排除otherSUV
                                for (int i = 0; i < hevLevelSUV.getChildCount(); i++) {
                                    View child = hevLevelSUV.getChildAt(i);
                                    if (child.getTag() instanceof ConditionItem) {
                                        ConditionItem v = (ConditionItem) child.getTag();
                                        if ("otherSUV".equals(v.getParam())) {
                                            child.setSelected(false);
                                            break;
                                        }
                                    }
                                }
                                levelList.remove("otherSUV");
                            } else {
                                //otherSUV排斥其他
                                for (int i = 0; i < hevLevelSUV.getChildCount(); i++) {
                                    View child = hevLevelSUV.getChildAt(i);
                                    child.setSelected(false);
                                    if (child.getTag() instanceof ConditionItem) {
                                        levelList.remove(((ConditionItem)child.getTag()).getParam());
                                    }
                                }
                            }
                            levelList.add(item.getParam());
                        }
                        view.setSelected(!selected);

                        UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarLevelActivity.this, "点击" + item.getName());

                        // The short delay folds quick successive taps into one request.
                        requestCount(true);
                    }
                };

        hevLevelCar.setOnItemClickListener(onItemListener);
        hevLevelSUV.setOnItemClickListener(onItemListener);
        hevLevelOther.setOnItemClickListener(onItemListener);

        layoutLevelResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that come too quickly, so the event is not sent twice before
                // `finish()` runs.
                if (!OnClickUtils.isOnClickTooFast()) {
                    UserBehaviorStatisticsUtils.onEvent(ConditionSelectCarLevelActivity.this,
                            "点击符合要求按钮");
                    EventUtils.send(ConditionSelectCarLevelActivity.this,
                            new ConditionSelectCarLevelParamEvent(param, outerRequestId));
                    finish();
                }
            }
        });

        hevLevelCar.setAdapter(new LevelAdapter());
        hevLevelSUV.setAdapter(new LevelAdapter());
        hevLevelOther.setAdapter(new LevelAdapter());

        // Each item pairs a display name with the level code that goes into `param`'s level list
        // and that `updateHev` matches against.
        List<ConditionItem> carItems = new ArrayList<>();
        carItems.add(new ConditionItem("微型车", "a00"));
        carItems.add(new ConditionItem("小型车", "a0"));
        carItems.add(new ConditionItem("紧凑型车", "a"));
        carItems.add(new ConditionItem("中型车", "b"));
        carItems.add(new ConditionItem("中大型车", "c"));
        carItems.add(new ConditionItem("大型车", "d"));

        List<ConditionItem> suvItems = new ArrayList<>();
        suvItems.add(new ConditionItem("全部SUV", "otherSUV"));
        suvItems.add(new ConditionItem("小型SUV", "suva0"));
        suvItems.add(new ConditionItem("紧凑型SUV", "suva"));
        suvItems.add(new ConditionItem("中型SUV", "suvb"));
        suvItems.add(new ConditionItem("中大型SUV", "suvc"));
        suvItems.add(new ConditionItem("大型SUV", "suvd"));

        List<ConditionItem> otherItems = new ArrayList<>();
        otherItems.add(new ConditionItem("MPV", "mpv"));
        otherItems.add(new ConditionItem("跑车", "s"));
        otherItems.add(new ConditionItem("皮卡", "pk"));
        otherItems.add(new ConditionItem("微面", "mb"));

        hevLevelCar.setData(carItems);
        hevLevelSUV.setData(suvItems);
        hevLevelOther.setData(otherItems);
    }

    @Override
    protected void initData() {
        // The first count runs with no delay, using the initial levels.
        requestCount(false);
    }

    private static class LevelAdapter implements HorizontalElementView.HEMAdapter<ConditionItem> {
        @Override
        public void getView(View view, ConditionItem item, int index) {
            // The 6dp padding is converted to pixels on each bind.
            int padding = DimensionUtils.dip2px(6.0f);
            view.setPadding(padding, padding, padding, padding);

            TextView tvName = (TextView) view.findViewById(R.id.tv_condition_select_car_item_name);
            String name = item.getName();
            if (tvName != null) {
                tvName.setText(name);
            }
            // The tag is how `updateHev` and the "otherSUV" logic later find a chip's item.
            view.setTag(item);
        }
    }

    private void updateHev(HorizontalElementView<ConditionItem> hev, Set<String> levelSet) {
        for (int i = 0; i < hev.getChildCount(); i++) {
            View child = hev.getChildAt(i);
            if (child.getTag() instanceof ConditionItem) {
                ConditionItem item = (ConditionItem) child.getTag();
                // A chip is selected exactly when its level code is in the set.
                child.setSelected(levelSet != null && levelSet.contains(item.getParam()));
            }
        }
    }

    /**
     * Cancels any pending run before posting again, so only the last call within the window fires.
     * For example, three taps 40ms apart send one request, 100ms after the third tap.
     */
    private void requestCount(boolean delay) {
        UiThreadUtils.removeCallbacks2(requestCountRunnable);
        UiThreadUtils.postDelayed2(requestCountRunnable, delay ? 100L : 0L);
    }

    Runnable requestCountRunnable = new Runnable() {
        @Override
        public void run() {
            vLevelResultLoading.setVisibility(View.VISIBLE);
            tvLevelResult.setText("正在筛选");
            // Any reply tagged with an earlier id is ignored in the callbacks.
            lastRequestId = System.currentTimeMillis();
            // A fresh object is merged each time so that `extraParam` never writes into `param`,
            // which is what gets sent back on confirm.
            ConditionSelectCarParam countParam = new ConditionSelectCarParam();
            countParam.merge(param);
            if (extraParam != null) {
                countParam.merge(extraParam);
            }
            mCountPresenter.getCountByCondition(countParam, lastRequestId);
        }
    };

    @Override
    public String getStatName() {
        return "按级别选择页";
    }

    @Override
    public void onGetCountNetError(String msg, long requestId) {
        LogUtils.error(TAG, "条件筛选网络错误, Msg: " + msg);
        // The id check drops errors from superseded requests, and the finishing check avoids
        // touching views while the activity closes.
        if (lastRequestId == requestId && !isFinishing()) {
            vLevelResultLoading.setVisibility(View.GONE);
            tvLevelResult.setText("网络异常，请稍后重试");
        }
    }

    @Override
    public void onGetCountError(int errorCode, String msg, long requestId) {
        // Only logs; the loading indicator and the in-progress text remain on screen.
        LogUtils.error(TAG, "条件筛选错误, Error: " + errorCode + ", Msg" + msg);
    }

    @Override
    public void onGetCount(CarCountByConditionEntity carCountEntity, long requestId) {
        if (lastRequestId == requestId && carCountEntity != null && !isFinishing()) {
            int count = carCountEntity.getCarCount();
            vLevelResultLoading.setVisibility(View.GONE);
            // A count of zero or less shows the "not found" message instead of a number.
            if (count > 0) {
                tvLevelResult.setText(String.format(Locale.getDefault(),
                        "有 %d 款车型符合要求", count));
            } else {
                tvLevelResult.setText("未找到符合条件的车型");
            }
        }
    }
}
