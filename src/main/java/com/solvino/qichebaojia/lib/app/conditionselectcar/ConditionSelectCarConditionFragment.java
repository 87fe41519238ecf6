/*
 * Shows rows of selectable car conditions plus a brand picker, and keeps a live count of matching
 * cars. Every chip click, brand result or reset calls updateCondition, which rebuilds param from
 * the views' selected states, writes a coloured " / "-joined summary, and schedules a debounced
 * count request through the presenter. The presenter answers through the IConditionSelectCarView
 * callbacks, which drop any reply whose id is not lastRequestId. The "view result" action posts
 * param with outerRequestId as an event and finishes the host activity. initViews must run before
 * initData, because initData fills the row views that initViews looks up.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.brand.SelectMultiBrandActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.presenter.ConditionSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.conditionselectcar.view.IConditionSelectCarView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdAnimationUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollView;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ObservableScrollViewCallbacks;
import com.solvino.qichebaojia.lib.widget.observerscrollview.ScrollState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Selection state lives in the views: a chip counts as chosen when its child view is selected and
 * tagged with a ConditionItem. param is only a snapshot, rebuilt from those views.
 */
public class ConditionSelectCarConditionFragment extends BaseFragment implements IConditionSelectCarView {

    private static final String TAG = ConditionSelectCarConditionFragment.class.getSimpleName();

    /**
     * Created in initViews with this fragment as its view, so count results come back to
     * onGetCount and the two error callbacks.
     */
    ConditionSelectCarPresenter presenter;

    /**
     * Receives the summary text that updateCondition builds, or a placeholder when nothing is
     * chosen.
     */
    TextView tvSelectedConditions;
    ObservableScrollView scrollView;

    /**
     * Each row's children are bound by ConditionAdapter, which tags every child with its
     * ConditionItem; append and updateUIByParam find items through that tag.
     */
    HorizontalElementView<ConditionItem> hevCountry;

    HorizontalElementView<ConditionItem> hevGearbox;

    HorizontalElementView<ConditionItem> hevFactory;
    HorizontalElementView<ConditionItem> hevStructure;

    HorizontalElementView<ConditionItem> hevDisplacement;
    HorizontalElementView<ConditionItem> hevEmissionStandard;
    HorizontalElementView<ConditionItem> hevFuel;

    HorizontalElementView<ConditionItem> hevDrive;
    HorizontalElementView<ConditionItem> hevIntake;
    HorizontalElementView<ConditionItem> hevSeat;

    /**
     * These four rows share one properties list in param, both when it is built and when it is
     * restored.
     */
    HorizontalElementView<ConditionItem> hevSpecRomance;
    HorizontalElementView<ConditionItem> hevSpecSafety;
    HorizontalElementView<ConditionItem> hevSpecComfortable;
    HorizontalElementView<ConditionItem> hevSpecControl;

    View viewSelectBrand;

    View layoutAction;

    View viewLoading;
    TextView tvResult;

    View viewReset;

    /**
     * Supplied from outside through setActivityTitleView; until then the scroll callback does
     * nothing.
     */
    private TextView tvBasicInfoTitle;

    /**
     * The order of these eight headers matters: the layout listener in initViews stores their tops
     * into ConditionSelectionCarConditions.BASIC_INFO by index.
     */
    View tvCategoryBasicInfo;
    View tvCategoryDynamicParameters;
    View tvCategoryStructure;
    View tvCategoryDrive;
    View tvCategoryRomance;
    View tvCategorySafety;
    View tvCategoryComfortable;
    View tvCategoryControl;

    /**
     * Arguments key for a second param that the request runnable merges into param before each
     * count request.
     */
    public static final String EXTRA_EXTRA_CONDITION = "extra_condition";

    /**
     * Matched in onActivityResult to recognise the brand picker's answer.
     */
    private static final int REQUEST_CODE_BRAND = 2; // 品牌

    /**
     * Replaced by a new object on every updateCondition call, so nothing from an earlier selection
     * survives in it.
     */
    ConditionSelectCarParam param;

    /**
     * Read from the arguments in initData; stays null when the key was never put.
     */
    ConditionSelectCarParam extraParam;

    /**
     * Sent back with the chosen param in ConditionSelectCarMoreParamEvent, so the receiver can
     * match the answer to its request.
     */
    int outerRequestId; // 上一层级传递过来的reqId

    /**
     * Null or the brands from the picker. Cleared by reset and restored from the initial param.
     */
    List<BrandEntity> selectedBrand;

    /**
     * When true, updateCondition rebuilds param and the summary but schedules no count request.
     */
    boolean preventRequest = false;

    /**
     * Created lazily by getAtDialog and then reused, so its sub-selection of automatic gearbox
     * types persists between shows and is read by append.
     */
    GearboxAtDialog atDialog;

    /**
     * The initial condition string is stored only when non-empty, and extraParam only when
     * non-null. The request id is always stored.
     */
    public static ConditionSelectCarConditionFragment newInstance(String initParam, ConditionSelectCarParam extraParam, int requestId) {
        ConditionSelectCarConditionFragment fragment = new ConditionSelectCarConditionFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(initParam)) {
            args.putString("initial_condition", initParam);
        }
        if (extraParam != null) {
            args.putSerializable(EXTRA_EXTRA_CONDITION, extraParam);
        }
        args.putInt("request_id", requestId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getInt returns 0 when "request_id" is absent from the bundle.
     */
    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        outerRequestId = bundle.getInt("request_id");
    }

    /**
     * Looks up every view and wires the listeners. The two layout listeners, for the sticky title
     * and for the header tops, depend on the category header fields assigned here.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mcbd__condition_select_car_fragment, container, false);
        presenter = new ConditionSelectCarPresenter();
        presenter.setView(this);

        tvCategoryBasicInfo = root.findViewById(R.id.tv_category_basic_info);
        tvCategoryDynamicParameters = root.findViewById(R.id.tv_category_dynamic_parameters);
        tvCategoryStructure = root.findViewById(R.id.tv_category_structure);
        tvCategoryDrive = root.findViewById(R.id.tv_category_drive);
        tvCategoryRomance = root.findViewById(R.id.tv_spec_romance);
        tvCategorySafety = root.findViewById(R.id.tv_spec_safety);
        tvCategoryComfortable = root.findViewById(R.id.tv_spec_comfortable);
        tvCategoryControl = root.findViewById(R.id.tv_spec_control);

        tvSelectedConditions = root.findViewById(R.id.tv_condition_select_car_conditions);

        scrollView = root.findViewById(R.id.tv_condition_select_car_scroll);

        viewSelectBrand = root.findViewById(R.id.tv_condition_select_car_select_brand);

        hevCountry = root.findViewById(R.id.hev_condition_select_car_country);

        hevGearbox = root.findViewById(R.id.hev_condition_select_car_gearbox);

        hevFactory = root.findViewById(R.id.hev_condition_select_car_factory);
        hevStructure = root.findViewById(R.id.hev_condition_select_car_structure);

        hevDisplacement = root.findViewById(R.id.hev_condition_select_car_displacement);
        hevEmissionStandard = root.findViewById(R.id.hev_condition_select_car_emission_standard);
        hevFuel = root.findViewById(R.id.hev_condition_select_car_fuel);

        hevDrive = root.findViewById(R.id.hev_condition_select_car_drive);
        hevIntake = root.findViewById(R.id.hev_condition_select_car_intake);
        hevSeat = root.findViewById(R.id.hev_condition_select_car_seat);

        hevSpecRomance = root.findViewById(R.id.hev_condition_select_car_spec_romance);
        hevSpecSafety = root.findViewById(R.id.hev_condition_select_car_spec_safety);
        hevSpecComfortable = root.findViewById(R.id.hev_condition_select_car_spec_comfortable);
        hevSpecControl = root.findViewById(R.id.hev_condition_select_car_spec_control);

        layoutAction = root.findViewById(R.id.layout_condition_select_car_action);
        viewLoading = root.findViewById(R.id.view_condition_select_car_loading);
        tvResult = root.findViewById(R.id.tv_condition_select_car_result);
        viewReset = root.findViewById(R.id.view_condition_select_car_reset);

        // 选项点击监听
        hevCountry.setOnItemClickListener(new ConditionListener("点击国别"));

        // The "自动" chip does not toggle directly. It opens the gearbox dialog, and the chip's
        // selection then follows hasAnyAtSelected when the dialog reports a choice. Every other
        // gearbox chip toggles like a normal condition.
        hevGearbox.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<ConditionItem>() {
            @Override
            public void onItemClick(final View childView, List<ConditionItem> homeItemList, ConditionItem conditionItem, int position) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击变速箱");

                if ("自动".equalsIgnoreCase(conditionItem.getName())) {
                    atDialog = getAtDialog();
                    // A new listener replaces the previous one on each click, so the callback
                    // always updates the chip view from this click.
                    ConditionSelectCarConditionFragment.this.atDialog.setOnSelectAtListener(new GearboxAtDialog.OnSelectAtListener() {
                        @Override
                        public void onSelectAt() {
                            childView.setSelected(atDialog.hasAnyAtSelected());
                            McbdAnimationUtils.animSelectView(childView);
                            updateCondition();
                        }
                    });
                    atDialog.show();
                } else {
                    McbdAnimationUtils.animSelectView(childView);
                    childView.setSelected(!childView.isSelected());
                    updateCondition();
                }
            }
        });

        hevFactory.setOnItemClickListener(new ConditionListener());
        hevStructure.setOnItemClickListener(new ConditionListener());

        hevDisplacement.setOnItemClickListener(new ConditionListener());
        hevEmissionStandard.setOnItemClickListener(new ConditionListener());
        hevFuel.setOnItemClickListener(new ConditionListener());

        hevDrive.setOnItemClickListener(new ConditionListener());
        hevIntake.setOnItemClickListener(new ConditionListener());
        hevSeat.setOnItemClickListener(new ConditionListener());

        hevSpecRomance.setOnItemClickListener(new ConditionListener());
        hevSpecSafety.setOnItemClickListener(new ConditionListener());
        hevSpecComfortable.setOnItemClickListener(new ConditionListener());
        hevSpecControl.setOnItemClickListener(new ConditionListener());

        // 选择品牌
        viewSelectBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击选择品牌");
                SelectMultiBrandActivity.launch(ConditionSelectCarConditionFragment.this, REQUEST_CODE_BRAND, selectedBrand);
            }
        });

        // 查看结果
        layoutAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that OnClickUtils judges too fast, so the event is posted
                // and the activity finished only once.
                if (!OnClickUtils.isOnClickTooFast()) {
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击查看结果");
                    // Sends the param from the most recent updateCondition. If a request has
                    // already run, extraParam has been merged into it.
                    onShowResult(param);
                }
            }
        });

        // 重置
        viewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击重置");
                reset();
            }
        });

        setUserVisibleHint(true);
        // Keeps the external title in step with scrolling by showing the category whose header has
        // been scrolled past most recently.
        scrollView.addScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (tvBasicInfoTitle == null) {
                    return;
                }
                // Walks BASIC_INFO from the end and stops at the first top at or above which
                // scrollY lies. With tops 0, 400 and 900 and scrollY 500, i=2 fails (500<900) and
                // i=1 matches, so category 1 is shown. A scrollY below every top leaves the title
                // unchanged.
                for (int i = ConditionSelectionCarConditions.BASIC_INFO.size() - 1; i >= 0; i--) {
                    if (scrollY >= ConditionSelectionCarConditions.BASIC_INFO.get(i).getTopY()) {
                        tvBasicInfoTitle.setText(ConditionSelectionCarConditions.BASIC_INFO.get(i).getCategory());
                        return;
                    }
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        // Measures the eight header tops on the first layout pass and then unregisters, so
        // BASIC_INFO holds positions from one pass only. It assumes BASIC_INFO has at least eight
        // entries in the same order as categoryViewList.
        tvCategoryControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                List<View> categoryViewList = Arrays.asList(tvCategoryBasicInfo, tvCategoryDynamicParameters,
                        tvCategoryStructure, tvCategoryDrive, tvCategoryRomance, tvCategorySafety, tvCategoryComfortable, tvCategoryControl);
                for (int i = 0; i < categoryViewList.size(); i++) {
                    int y = categoryViewList.get(i).getTop();
                    ConditionSelectionCarConditions.BASIC_INFO.get(i).setTopY(y);
                }
                tvCategoryControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return root;
    }

    /**
     * Adapters are set before data so that each row binds its children through ConditionAdapter.
     * Each row gets its own adapter instance.
     */
    @Override
    protected void initData() {
        // 设置选项适配器
        hevCountry.setAdapter(new ConditionAdapter());
        hevGearbox.setAdapter(new ConditionAdapter());
        hevFactory.setAdapter(new ConditionAdapter());
        hevStructure.setAdapter(new ConditionAdapter());
        hevDisplacement.setAdapter(new ConditionAdapter());
        hevEmissionStandard.setAdapter(new ConditionAdapter());
        hevFuel.setAdapter(new ConditionAdapter());
        hevDrive.setAdapter(new ConditionAdapter());
        hevIntake.setAdapter(new ConditionAdapter());
        hevSeat.setAdapter(new ConditionAdapter());
        hevSpecRomance.setAdapter(new ConditionAdapter());
        hevSpecSafety.setAdapter(new ConditionAdapter());
        hevSpecComfortable.setAdapter(new ConditionAdapter());
        hevSpecControl.setAdapter(new ConditionAdapter());

        // 设置选项内容
        hevCountry.setData(ConditionSelectionCarConditions.CONDITION_COUNTRY);
        hevGearbox.setData(ConditionSelectionCarConditions.CONDITION_GEARBOX);
        hevFactory.setData(ConditionSelectionCarConditions.CONDITION_FACTORY);
        hevStructure.setData(ConditionSelectionCarConditions.CONDITION_STRUCTURE);
        hevDisplacement.setData(ConditionSelectionCarConditions.CONDITION_DISPLACEMENT);
        hevEmissionStandard.setData(ConditionSelectionCarConditions.CONDITION_EMISSION_STANDARD);
        hevFuel.setData(ConditionSelectionCarConditions.CONDITION_FUEL);
        hevDrive.setData(ConditionSelectionCarConditions.CONDITION_DRIVE);
        hevIntake.setData(ConditionSelectionCarConditions.CONDITION_INTAKE);
        hevSeat.setData(ConditionSelectionCarConditions.CONDITION_SEAT);
        hevSpecRomance.setData(ConditionSelectionCarConditions.CONDITION_SPEC_ROMANCE);
        hevSpecSafety.setData(ConditionSelectionCarConditions.CONDITION_SPEC_SAFETY);
        hevSpecComfortable.setData(ConditionSelectionCarConditions.CONDITION_SPEC_COMFORTABLE);
        hevSpecControl.setData(ConditionSelectionCarConditions.CONDITION_SPEC_CONTROL);

        // The arguments may be absent, in which case both the initial condition and extraParam
        // stay null.
        Bundle arguments = getArguments();
        String initialCondition = null;
        if (arguments != null) {
            // 转换并初始化Condition对象
            initialCondition = arguments.getString("initial_condition");

            if (arguments.containsKey(EXTRA_EXTRA_CONDITION)) {
                extraParam = (ConditionSelectCarParam) arguments.getSerializable(EXTRA_EXTRA_CONDITION);
            }
        }

        // 更新 UI 状态
        final ConditionSelectCarParam initialParam = ConditionSelectCarParam.parse(initialCondition);
        // updateUIByParam reads each row's children, so restoring before hevCountry has children
        // would select nothing. This listener therefore stays registered until a layout pass gives
        // hevCountry children.
        if (initialParam != null) {
            param = initialParam;
            // 只有有初始值的时候才会等待 hevCountry 渲染以后再进行筛选和UI更新
            hevCountry.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (hevCountry.getChildCount() != 0) {
                        hevCountry.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // 必须在这里更新 UI 才能保证状态是正确的
                        updateUIStateByParam(initialParam);
                        updateCondition();
                    }
                }
            });
        } else {
            // 无初始选项的时候直接初始化 param 对象
            updateCondition();
        }
    }

    /**
     * Exposed so the host can work with the condition list's scroll view.
     */
    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Gives the scroll callback its target; passing null turns the sticky title off.
     */
    public void setActivityTitleView(TextView tvBasicInfoTitle) {
        this.tvBasicInfoTitle = tvBasicInfoTitle;
    }

    /**
     * Brands come from this.param, not from the argument; at the only call site the two are the
     * same object, because initData assigns initialParam to param first.
     */
    private void updateUIStateByParam(ConditionSelectCarParam param) {
        if (param != null) {
            // 品牌
            selectedBrand = this.param.getBrandList();

            updateUIByParam(param.getCountryList(), hevCountry);
            updateUIByParam(param.getTransmissionTypeList(), hevGearbox);
            updateUIByParam(param.getFactoryTypeList(), hevFactory);
            updateUIByParam(param.getStructList(), hevStructure);

            updateUIByParam(param.getPlList(), hevDisplacement);
            updateUIByParam(param.getEmissionStandardList(), hevEmissionStandard);
            updateUIByParam(param.getFuelTypeList(), hevFuel);

            updateUIByParam(param.getDriveModeList(), hevDrive);
            updateUIByParam(param.getIntakeTypeList(), hevIntake);
            updateUIByParam(param.getSeatList(), hevSeat);

            // One properties list feeds all four spec rows; each row selects only the items whose
            // param appears in it.
            List<String> specList = param.getPropertiesList();
            updateUIByParam(specList, hevSpecRomance);
            updateUIByParam(specList, hevSpecSafety);
            updateUIByParam(specList, hevSpecComfortable);
            updateUIByParam(specList, hevSpecControl);

            // Clears the flag so the updateCondition that follows in initData does send a request.
            preventRequest = false;
        }
    }

    /**
     * An empty or null list returns at once and leaves the row's current selection untouched.
     * Otherwise each child's tag is looked up in a set built from the list.
     */
    private void updateUIByParam(List<String> paramList, HorizontalElementView hev) {
        if (CollectionUtils.isEmpty(paramList)) {
            return;
        }

        Set<String> pSet = new HashSet<>(paramList);
        for (int i = 0; i < hev.getChildCount(); i++) {
            View child = hev.getChildAt(i);
            if (child.getTag() instanceof ConditionItem) {
                ConditionItem conditionItem = (ConditionItem) child.getTag();
                // For the "自动" chip the list holds gearbox sub-types rather than the chip's own
                // param. For ["at","cvt"], "other" is absent, so the dialog records at and cvt as
                // previously chosen and the chip is selected. "other" alone marks the dialog's
                // all-automatic state instead.
                if (hev == hevGearbox && "自动".equalsIgnoreCase(conditionItem.getName())) {
                    atDialog = getAtDialog();
                    // Every branch that selects the chip first calls
                    // setReadButtonStateOnShow(false) on the dialog, then records a previous
                    // state.
                    if (pSet.contains("other")) {
                        atDialog.setReadButtonStateOnShow(false);
                        atDialog.setPreviousStateAll(true);
                        child.setSelected(true);
                    } else {
                        if (pSet.contains("at")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateAt(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("tiptronic")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateTiptronic(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("cvt")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateCvt(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("ecvt")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateEcvt(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("dct")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateDct(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("amt")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateAmt(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("fgr")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateFgr(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("isr")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateIsr(true);
                            child.setSelected(true);
                        }
                        if (pSet.contains("smg")) {
                            atDialog.setReadButtonStateOnShow(false);
                            atDialog.setPreviousStateSmg(true);
                            child.setSelected(true);
                        }
                    }
                } else {
                    // Any item whose param is missing from the list is deselected, so a non-empty
                    // list fully defines the row.
                    child.setSelected(pSet.contains(conditionItem.getParam()));
                }
            }
        }
    }

    /**
     * Protected, so a subclass can handle the result differently. The finish is skipped when the
     * fragment is no longer attached to an activity.
     */
    protected void onShowResult(ConditionSelectCarParam param) {
        EventUtils.send(getContext(), new ConditionSelectCarMoreParamEvent(param, outerRequestId));
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns the single dialog instance, creating it on first use with the bottom-sheet animation
     * style.
     */
    private GearboxAtDialog getAtDialog() {
        if (atDialog == null) {
            atDialog = new GearboxAtDialog(getContext(), R.style.mcbd__bottom_dialog_anim);
        }
        return atDialog;
    }

    /**
     * Cancels any pending run and posts a new one 100 ms later. Three clicks 50 ms apart therefore
     * give one request, 100 ms after the last click.
     */
    private void request() {
        // 和上一次重叠的筛选无需进行
        UiThreadUtils.removeCallbacks2(requestRunnable);
        UiThreadUtils.postDelayed2(requestRunnable, 100);
    }

    /**
     * Runs on the UI thread after the debounce delay. Its timestamp becomes lastRequestId, so any
     * reply to an older request is ignored.
     */
    Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            lastRequestId = System.currentTimeMillis();

            // 开始请求loading
            viewLoading.setVisibility(View.VISIBLE);
            tvResult.setText("正在筛选");
            // The merge changes param in place. This does not pile up, because the next
            // updateCondition replaces param with a fresh object.
            if (extraParam != null) {
                param.merge(extraParam);
            }
            requestCount(param, lastRequestId);
        }
    };

    /**
     * Asks for the number of cars that match param; the answer comes back to onGetCount.
     */
    protected void requestCount(ConditionSelectCarParam param, long requestId) {
        presenter.getCountByCondition(param, requestId);
    }

    /**
     * Holds the id of the newest request; the callbacks compare incoming reqId against it.
     */
    long lastRequestId;

    /**
     * The summary lists brands first, then the rows in field order. Brands A and B plus country X
     * give "A / B / X", with each " / " coloured by a separator span.
     */
    private void updateCondition() {
        param = new ConditionSelectCarParam();

        SpannableStringBuilder selectedBuilder = new SpannableStringBuilder();

        // 品牌
        if (CollectionUtils.isNotEmpty(selectedBrand)) {
            // The separator colour is looked up here only when there are brands; append looks it
            // up again for each selected chip.
            int separatorColor = ContextCompat.getColor(getContext(), R.color.mcbd__black_10);

            List<String> brandIds = new ArrayList<>();
            for (BrandEntity brandEntity : selectedBrand) {
                int start = selectedBuilder.length();
                // The first entry gets no leading separator. Later entries record start before
                // appending, so the span covers exactly the three separator characters.
                if (selectedBuilder.length() > 0) {
                    selectedBuilder.append(" / ");
                    selectedBuilder.setSpan(new ForegroundColorSpan(separatorColor),
                            start, start + " / ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                selectedBuilder.append(brandEntity.getName());
                // Brand ids are sent as strings, while the BrandEntity list is kept so that a
                // later restore can bring back selectedBrand.
                brandIds.add(String.valueOf(brandEntity.getId()));
            }
            param.setBrandIdList(brandIds);
            param.setBrandList(selectedBrand);
        }

        List<String> listParam;

        // 拼接国别
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevCountry);
        param.setCountryList(listParam);

        // 拼接变速箱类别
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevGearbox);
        param.setTransmissionTypeList(listParam);

        // 拼接厂商
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevFactory);
        param.setFactoryTypeList(listParam);

        // 拼接车身结构
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevStructure);
        param.setStructList(listParam);

        // 拼接排量
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevDisplacement);
        param.setPlList(listParam);

        // 拼接环保标准
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevEmissionStandard);
        param.setEmissionStandardList(listParam);

        // 拼接燃料类型
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevFuel);
        param.setFuelTypeList(listParam);

        // 拼接驱动方式
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevDrive);
        param.setDriveModeList(listParam);

        // 拼接进气类型
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevIntake);
        param.setIntakeTypeList(listParam);

        // 拼接座位数
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevSeat);
        param.setSeatList(listParam);

        // 拼接特征描述
        listParam = new ArrayList<>();
        append(selectedBuilder, listParam, hevSpecRomance);
        append(selectedBuilder, listParam, hevSpecSafety);
        append(selectedBuilder, listParam, hevSpecComfortable);
        append(selectedBuilder, listParam, hevSpecControl);
        param.setPropertiesList(listParam);

        final CharSequence CONDITION_EMPTY = "您选择的条件会显示在这儿";
        // The placeholder is shown only when no brand and no chip produced any text.
        tvSelectedConditions.setText(selectedBuilder.length() > 0 ? selectedBuilder : CONDITION_EMPTY);

        // The request itself runs later on the posted runnable, so extraParam is merged after this
        // method returns.
        if (!preventRequest) {
            request();
        }
        // Checked on param before any merge of extraParam, so reset is enabled only by the user's
        // own choices.
        viewReset.setEnabled(!param.isEmpty());
    }

    /**
     * Adds each selected, ConditionItem-tagged child of hev to both the summary and targetList, in
     * child order. Unselected children and untagged children are skipped.
     */
    private void append(SpannableStringBuilder selectedBuilder, List<String> targetList, HorizontalElementView<ConditionItem> hev) {
        for (int i = 0; i < hev.getChildCount(); i++) {
            View child = hev.getChildAt(i);
            if (child.isSelected() && child.getTag() instanceof ConditionItem) {
                ConditionItem conditionItem = (ConditionItem) child.getTag();
                int separatorColor = ContextCompat.getColor(getContext(), R.color.mcbd__black_10);

                // A selected "自动" chip adds nothing while the dialog has never been created. When
                // every sub-type is chosen, it adds the single label "全部自动" and the chip's own
                // param. Otherwise it adds each chosen sub-type's name and param.
                if (hev == hevGearbox && "自动".equalsIgnoreCase(conditionItem.getName())) {
                    if (atDialog != null) {
                        if (atDialog.isAllAtSelected()) {
                            int start = selectedBuilder.length();
                            if (selectedBuilder.length() > 0) {
                                selectedBuilder.append(" / ");
                                selectedBuilder.setSpan(new ForegroundColorSpan(separatorColor),
                                        start, start + " / ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            selectedBuilder.append("全部自动");
                            targetList.add(conditionItem.getParam());
                        } else {
                            List<ConditionItem> atItemList = atDialog.getSelectedAt();
                            if (CollectionUtils.isNotEmpty(atItemList)) {
                                for (ConditionItem atItem : atItemList) {
                                    int start = selectedBuilder.length();
                                    if (selectedBuilder.length() > 0) {
                                        selectedBuilder.append(" / ");
                                        selectedBuilder.setSpan(new ForegroundColorSpan(separatorColor),
                                                start, start + " / ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    selectedBuilder.append(atItem.getName());
                                    targetList.add(atItem.getParam());
                                }
                            }
                        }
                    }
                } else {
                    // Unlike the brand loop, start is taken inside the check, because it is only
                    // needed when a separator is written.
                    if (selectedBuilder.length() > 0) {
                        int start = selectedBuilder.length();
                        selectedBuilder.append(" / ");
                        selectedBuilder.setSpan(new ForegroundColorSpan(separatorColor),
                                start, start + " / ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    selectedBuilder.append(conditionItem.getName());
                    targetList.add(conditionItem.getParam());
                }
            }

        }
    }

    /**
     * Only an OK result for the brand request is handled. Cancelling leaves the brands as they
     * were, while OK without the extra clears them to an empty list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BRAND && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("result_brand")) {
                // The extra is cast unchecked to a BrandEntity list, so the picker must put a
                // serializable list of BrandEntity under "result_brand".
                selectedBrand = (List<BrandEntity>) data.getSerializableExtra("result_brand");
            } else {
                selectedBrand = new ArrayList<>();
            }

            updateCondition();
        }
    }

    /**
     * Does nothing when the views have not been created, since hevCountry is still null then.
     * Otherwise it clears brands, the dialog's sub-selection and every chip, then rebuilds param.
     */
    public void reset() {
        if (hevCountry != null) {
            // Raised during the deselection and lowered again before updateCondition, so reset
            // still schedules exactly one count request.
            preventRequest = true;

            selectedBrand = null;

            if (atDialog != null) {
                atDialog.reset();
            }

            resetHevLayout(hevCountry);
            resetHevLayout(hevGearbox);
            resetHevLayout(hevFactory);
            resetHevLayout(hevStructure);
            resetHevLayout(hevDisplacement);
            resetHevLayout(hevEmissionStandard);
            resetHevLayout(hevFuel);
            resetHevLayout(hevDrive);
            resetHevLayout(hevIntake);
            resetHevLayout(hevSeat);
            resetHevLayout(hevSpecRomance);
            resetHevLayout(hevSpecSafety);
            resetHevLayout(hevSpecComfortable);
            resetHevLayout(hevSpecControl);

            preventRequest = false;
            updateCondition();
        }
    }

    /**
     * Deselects every child, including the "自动" chip; its sub-types are cleared separately through
     * atDialog.reset in reset.
     */
    private void resetHevLayout(HorizontalElementView layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setSelected(false);
        }
    }

    /**
     * Every error is logged, but the loading view and result text change only for the newest
     * request.
     */
    @Override
    public void onGetCountNetError(String errorCode, long reqId) {
        LogUtils.error(TAG, "条件筛选网络错误, Msg: " + errorCode);
        if (lastRequestId != reqId) {
            return;
        }
        viewLoading.setVisibility(View.GONE);
        tvResult.setText("筛选失败");
    }

    @Override
    public void onGetCountError(int errorCode, String msg, long reqId) {
        LogUtils.error(TAG, "条件筛选错误, Error: " + errorCode + ", Msg" + msg);
        if (lastRequestId != reqId) {
            return;
        }
        viewLoading.setVisibility(View.GONE);
        tvResult.setText("筛选失败");
    }

    /**
     * A stale reply returns first. A null entity leaves the loading indicator and "正在筛选" on
     * screen.
     */
    @Override
    public void onGetCount(CarCountByConditionEntity entity, long reqId) {
        if (lastRequestId != reqId) {
            return;
        }

        if (entity == null) {
            return;
        }

        viewLoading.setVisibility(View.GONE);
        int carCount = entity.getCarCount();
        // A count of 12 reads "有 12 款车型符合要求", formatted with the default locale; zero or a
        // negative count shows the not-found text instead.
        if (carCount > 0) {
            tvResult.setText(String.format(Locale.getDefault(), "有 %d 款车型符合要求", carCount));
        } else {
            tvResult.setText("未找到符合条件的车型");
        }

    }

    /**
     * Binds each chip's label and tags the chip view with its ConditionItem; selection handling
     * throughout the fragment depends on that tag.
     */
    private static class ConditionAdapter implements HorizontalElementView.HEMAdapter<ConditionItem> {

        @Override
        public void getView(View convertView, ConditionItem itemData, int position) {
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_condition_select_car_item_name);

            String name = itemData.getName();
            if (tvName != null) {
                tvName.setText(name);
                // Names of six or more characters use 12sp and shorter ones 14sp, so a
                // six-character name gets 12sp and a five-character one 14sp.
                if (name.length() >= 6) {
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            convertView.setTag(itemData);
        }
    }

    /**
     * Shared click handler for every row except gearbox: it toggles the chip, animates it,
     * rebuilds the conditions, and then logs the event if one was named.
     */
    private class ConditionListener implements HorizontalElementView.HEMOnItemClickListener<ConditionItem> {

        /**
         * Null when built with the no-argument constructor, in which case clicks are not logged.
         */
        private String eventName;

        public ConditionListener() {
        }

        public ConditionListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public void onItemClick(View convertView, List<ConditionItem> homeItemList, ConditionItem itemData, int position) {
            // The toggle happens before updateCondition, because updateCondition reads the
            // selected state of each child.
            convertView.setSelected(!convertView.isSelected());
            McbdAnimationUtils.animSelectView(convertView);
            updateCondition();
            if (!TextUtils.isEmpty(eventName)) {
                UserBehaviorStatisticsUtils.onEvent(getStatProvider(), eventName);
            }
        }
    }

    @Override
    public String getStatName() {
        return "条件选车";
    }

    /**
     * Prefers the host activity, then the parent fragment, as the statistics provider. Otherwise
     * it returns a new stub whose isStatistic is false and whose other getters return null.
     */
    private UserBehaviorStatProviderA getStatProvider() {
        UserBehaviorStatProviderA provider = null;
        if (getActivity() instanceof UserBehaviorStatProviderA) {
            provider = (UserBehaviorStatProviderA) getActivity();
        } else if (getParentFragment() instanceof UserBehaviorStatProviderA) {
            provider = (UserBehaviorStatProviderA) getParentFragment();
        } else {
            provider = new UserBehaviorStatProviderA() {
                @Override
                public boolean isStatistic() {
                    return false;
                }

                @Override
                public Map<String, Object> getStatisticsKeyProperties() {
                    return null;
                }

                @Override
                public String getPageId() {
                    return null;
                }

                @Override
                public String getStatName() {
                    return null;
                }

                @Override
                public Map<String, Object> getProperties() {
                    return null;
                }
            };
        }
        return provider;
    }
}
