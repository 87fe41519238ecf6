package com.solvino.qichebaojia.lib.app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.McbdCalculateAlgorithmDefaultImpl;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.presenter.CalculatorPresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Purchase cost of a car, paid in full or on loan: hosts CalculatorFragment and gives it the car,
 * the config and the result of the calculation.
 */
public class CalculatorActivity extends BaseActivity implements CalculatorFragment.CalculatorListener,
        CalculatorFragment.CalculatorDataProvider, ICalculatorView {
    private static final String EXTRA_CAR_INFO = "car_info";
    private static final String EXTRA_CALCULATE_DATA = "calculate_data";
    private static final String EXTRA_IS_LOAN = "is_loan";

    private CarInfoModel carInfo;
    private String calculateData;
    private boolean isLoan;

    private CalculatorFragment fragment;
    private CalculatorPresenter presenter;
    private Map<String, CalculateConfigEntity.CalculateConfigContent> configMap;
    private CalculatorRelateParamEntity relateParam;
    private CalculateResultModel resultModel;

    public static void launch(Context context, CarInfoModel carInfo, String calculateData, boolean isLoan, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra(EXTRA_CAR_INFO, carInfo);
        intent.putExtra(EXTRA_CALCULATE_DATA, calculateData);
        intent.putExtra(EXTRA_IS_LOAN, isLoan);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__fragment_holder;
    }

    @Override
    protected void initVariables(Bundle data) {
        carInfo = (CarInfoModel) data.getSerializable(EXTRA_CAR_INFO);
        calculateData = data.getString(EXTRA_CALCULATE_DATA);
        isLoan = data.getBoolean(EXTRA_IS_LOAN);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Fragment found = getSupportFragmentManager().findFragmentByTag("calculator");
        if (found instanceof CalculatorFragment) {
            fragment = (CalculatorFragment) found;
        } else {
            fragment = CalculatorFragment.newInstance(isLoan);
            // Hidden and shown again so that the fragment counts as visible and loads its data.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_frag_container, fragment, "calculator")
                    .hide(fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
        presenter = new CalculatorPresenter();
        presenter.setView(this);
    }

    @Override
    protected void initData() {
        relateParam = CalculateUtils.parseRelateParam(calculateData);
        presenter.getCalculatorConfigData();
        if (relateParam == null && carInfo.getCarTypeId() > 0) {
            presenter.getRelatedCarData(carInfo.getCarTypeId());
        }
    }

    /**
     * The result from the car, its related data and the config, as the price comparison builds it.
     */
    private void calculate() {
        Map<String, CalculateConfigEntity.CalculateConfigContent> configs =
                configMap != null ? configMap : new HashMap<String, CalculateConfigEntity.CalculateConfigContent>();
        resultModel = new McbdCalculateAlgorithmDefaultImpl().calculate(
                CalculateUtils.initSelectConfigs(configs, relateParam), carInfo, relateParam, new HashMap<>(configs));
        fragment.updateCalculateResult();
    }

    @Override
    public void onGetCalculatorConfigData(CalculateConfigEntity calculateData) {
        configMap = CalculateUtils.putConfigIntoMaps(calculateData);
        fragment.updateCopyRight();
        calculate();
    }

    @Override
    public void onGetRelatedCarData(CalculatorRelateParamEntity entity) {
        relateParam = entity;
        calculate();
    }

    @Override
    public void onGetRelatedCarDataError(int errCode, String msg) {
    }

    @Override
    public void onGetPriceSuccess(List<PriceCompareEntity.CompareItem> items, List<CarEntity> cars) {
    }

    @Override
    public void onGetPriceError(String content) {
    }

    @Override
    public void onGetPriceNetError(String content) {
    }

    @Override
    public void onPriceChanged(long newValue) {
        carInfo = new CarInfoModel.Builder()
                .serialId(carInfo.getSerialId())
                .serialName(carInfo.getSerialName())
                .carTypeId(carInfo.getCarTypeId())
                .carTypeName(carInfo.getCarTypeName())
                .year(carInfo.getYear())
                .totalPrice(newValue)
                .build();
        calculate();
    }

    @Override
    public void onSelectLoanDownPayment() {
        choose(CalculateUtils.KEY_DOWN_PAYMENT, "首付", 100, "%");
    }

    @Override
    public void onSelectLoanYear() {
        choose(CalculateUtils.KEY_LOAN_YEAR, "还款年限", 1, "年");
    }

    @Override
    public void onSelectMustCost(boolean isLoanMode) {
        if (resultModel != null) {
            showItems("必要花费", resultModel.getMustCostModel().getItems());
        }
    }

    @Override
    public void onSelectInsuranceCost() {
        if (resultModel != null) {
            showItems("商业保险", resultModel.getInsuranceItems());
        }
    }

    /**
     * The config's choices for the key (value × scale + unit, e.g. 0.3 → 30%); the one picked
     * becomes the key's value and the result is calculated again.
     */
    private void choose(String key, String title, int scale, String unit) {
        final CalculateConfigEntity.CalculateConfigContent content = configMap != null ? configMap.get(key) : null;
        if (content == null || content.getItemsOrRanges() == null) {
            return;
        }
        final List<CalculateConfigEntity.ItemOrRange> items = content.getItemsOrRanges();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = Math.round(items.get(i).getValue() * scale) + unit;
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                content.setValue(items.get(which).getValue());
                calculate();
            }
        }).show();
    }

    /**
     * The parts a total is made of, one line each.
     */
    private void showItems(String title, Map<String, Long> items) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Long> item : items.entrySet()) {
            sb.append(sb.length() > 0 ? "\n" : "").append(item.getKey()).append("：")
                    .append(NumberFormat.getNumberInstance().format(item.getValue())).append(" 元");
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(sb).setPositiveButton("确定", null).show();
    }

    @Override
    public void onSelectCar() {
    }

    @Override
    public CalculateResultModel getResultModel() {
        return resultModel;
    }

    @Override
    public Map<String, CalculateConfigEntity.CalculateConfigContent> getConfigMap() {
        return configMap;
    }

    @Override
    public CarInfoModel getCarInfoMode() {
        return carInfo;
    }

    @Override
    public String getStatName() {
        return "购车计算器";
    }
}
