/*
 * Shows a car purchase cost calculator in one of two modes, full payment or loan, chosen by a flag
 * passed through newInstance. The host activity supplies results, config and the selected car
 * through CalculatorDataProvider, and receives user choices and typed prices through
 * CalculatorListener; both are taken from the activity in onAttach and cleared in onDetach. The
 * host calls updateCalculateResult, updateCarInfo and updateCopyRight to redraw from its current
 * models, and each of these returns early while views or the provider are missing. A
 * CalculatorRecommendPresenter loads a recommendation banner, which only full-payment mode
 * displays.
 */
package com.solvino.qichebaojia.lib.app.calculator;

import navigation.UrlRouter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultValueModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.presenter.CalculatorRecommendPresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorRecommendView;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.insurance.InputCarInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.NumberFormatTextWatcher;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class CalculatorFragment extends BaseFragment implements View.OnClickListener, ICalculatorRecommendView {
    /**
     * Bundle key for the mode flag, written in newInstance and read back in initVariables.
     */
    private static final String EXTRA_IS_LOAN = "is_loan";
    /**
     * Formats amounts with the default locale's number grouping; for example, 115000 becomes
     * "115,000" where the locale groups with commas.
     */
    NumberFormat numberFormat = NumberFormat.getNumberInstance();

    TextView tvTotalCostLabel;
    TextView tvTotalCost;
    View layoutLoanExtra;
    TextView tvLoanFull;
    TextView tvLoanMonthlyPay;
    TextView tvLoanExtraCost;
    View layoutCar;
    TextView tvCar;
    EditText editPrice;
    View layoutLoanResult;
    View layoutLoanResultDownPayment;
    TextView tvLoanResultDownPaymentValue;
    View layoutLoanResultYear;
    TextView tvLoanResultYearValue;
    View layoutResultMustCost;
    TextView tvResultMustCostValue;
    View layoutResultInsurance;
    TextView tvResultInsuranceValue;

    TextView tvCopyRight;

    ViewSwitcher layoutFabSwitcher;
    View vFabInsurance;
    View vFabLoan;

    View layoutSeriesRecommend;
    TextView tvRecommendTitle;
    TextView tvRecommendDes;
    TextView tvRecommendAction;

    boolean isLoanMode;
    /**
     * Both host references are null unless the activity implements the matching interface, and
     * they are null again after onDetach, so every user of them checks for null first.
     */
    CalculatorListener calculatorListener;
    CalculatorDataProvider dataProvider;

    /**
     * Created at the end of initViews; initData calls it, so initData relies on initViews having
     * already run.
     */
    private CalculatorRecommendPresenter presenter;

    /**
     * The flag goes into the arguments so it survives fragment re-creation, and into the field
     * directly so the instance is usable before initVariables runs.
     */
    public static CalculatorFragment newInstance(boolean isLoanMode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_IS_LOAN, isLoanMode);
        CalculatorFragment fragment = new CalculatorFragment();

        fragment.setArguments(bundle);
        fragment.isLoanMode = isLoanMode;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing without a listener. The four result rows log a statistics event before
        // delegating to the listener, while the car row delegates without logging.
        if (calculatorListener != null) {
            if (view == layoutLoanResultDownPayment) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击裸车首付", getStatisticsKeyProperties());
                calculatorListener.onSelectLoanDownPayment();
            } else if (view == layoutLoanResultYear) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击还款年限", getStatisticsKeyProperties());
                calculatorListener.onSelectLoanYear();
            } else if (view == layoutResultMustCost) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击必要花费", getStatisticsKeyProperties());
                // Passes the mode so the host knows whether the must-cost choice is for a loan or
                // a full purchase.
                calculatorListener.onSelectMustCost(isLoanMode);
            } else if (view == layoutResultInsurance) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击商业保险", getStatisticsKeyProperties());
                calculatorListener.onSelectInsuranceCost();
            } else if (view == layoutCar) {
                calculatorListener.onSelectCar();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the host references only when the activity implements the interface; otherwise
        // they stay null and the update methods return early.
        if (getActivity() instanceof CalculatorListener) {
            calculatorListener = (CalculatorListener) getActivity();
        }
        if (getActivity() instanceof CalculatorDataProvider) {
            dataProvider = (CalculatorDataProvider) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host references here makes later host-driven updates and clicks no-ops
        // instead of calling a detached activity.
        calculatorListener = null;
        dataProvider = null;
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Falls back to the value newInstance already stored in the field when the argument is
        // absent.
        isLoanMode = bundle.getBoolean(EXTRA_IS_LOAN, isLoanMode);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run first, because every listener and text set below uses the fields it
        // fills.
        View rootView = inflater.inflate(R.layout.mcbd__calculator_fragment, container, false);
        findViews(rootView);

        layoutCar.setOnClickListener(this);
        // 贷款模式
        if (isLoanMode) {
            // Only the bracketed part, from the end of the heading to the end of the text, is set
            // to 12dip; the heading keeps the TextView's own size.
            SpannableStringBuilder ssb = new SpannableStringBuilder("预计首付款");
            int len = ssb.length();
            ssb.append("（裸车首付 + 必要花费 + 商业保险）");
            ssb.setSpan(new AbsoluteSizeSpan(12, true), len, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalCostLabel.setText(ssb);

            layoutLoanResultDownPayment.setOnClickListener(this);
            layoutLoanResultYear.setOnClickListener(this);

            // Child 1 of the switcher is the loan button and child 0 is the insurance button; only
            // the matching one gets a click handler.
            layoutFabSwitcher.setDisplayedChild(1);
            vFabLoan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks once the fragment is detached or its views are gone.
                    if (dataProvider == null || !isAdded() || tvCar == null) {
                        return;
                    }
                    CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                    // The loan application opens only after both a series and a car type have been
                    // chosen, meaning both ids are positive.
                    if (carInfoMode != null && carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0) {
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击申请贷款", getStatisticsKeyProperties());

                        LoanClueActivity.launch(getActivity(), carInfoMode.getSerialId(), carInfoMode.getCarTypeId(), EntrancePage.Second.GCJSY.entrancePage);
                    }
                }
            });
        } else {
            // 全款模式
            SpannableStringBuilder ssb = new SpannableStringBuilder("预计总花费");
            int len = ssb.length();
            ssb.append("（裸车售价 + 必要花费 + 商业保险）");
            ssb.setSpan(new AbsoluteSizeSpan(12, true), len, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalCostLabel.setText(ssb);

            // Full-payment mode hides the loan-only extra section and the down-payment and
            // loan-year rows, so those rows never receive click listeners.
            layoutLoanExtra.setVisibility(View.GONE);
            layoutLoanResult.setVisibility(View.GONE);

            // 全款显示车险 fab
            layoutFabSwitcher.setDisplayedChild(0);
            vFabInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataProvider == null || !isAdded() || tvCar == null) {
                        return;
                    }
                    CarInfoModel carInfoMode = dataProvider.getCarInfoMode();
                    // Insurance quoting needs both ids positive and both names non-empty, because
                    // all of them go into the CarEntity passed to InputCarInfoActivity.
                    if (carInfoMode != null && carInfoMode.getSerialId() > 0 && carInfoMode.getCarTypeId() > 0 && StringUtils.isNotEmpty(carInfoMode.getCarTypeName()) && StringUtils.isNotEmpty(carInfoMode.getSerialName())) {
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(carInfoMode.getCarTypeId());
                        carEntity.setSerialId(carInfoMode.getSerialId());
                        carEntity.setSerialName(carInfoMode.getSerialName());
                        carEntity.setName(carInfoMode.getCarTypeName());
                        carEntity.setYear(carInfoMode.getYear());
                        InputCarInfoActivity.launch(getActivity(), carEntity);
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(), "点击低价车险", getStatisticsKeyProperties());
                    }
                }
            });
        }

        // The recommendation banner starts hidden and only becomes visible when
        // onGetRecommendDataSuccess runs in full-payment mode.
        layoutSeriesRecommend.setVisibility(View.GONE);

        layoutResultMustCost.setOnClickListener(this);
        layoutResultInsurance.setOnClickListener(this);

        // Runs here because dataProvider has already been set in onAttach, so the loan-rate notes
        // can be built from the config map if it is loaded.
        updateCopyRight();

        // The watcher hands the parsed numeric price to the host. It is attached before
        // updateCarInfo sets the price text, so that first setText also goes through the watcher.
        editPrice.addTextChangedListener(new NumberFormatTextWatcher(editPrice) {
            @Override
            protected void valueChanged(long newValue) {
                if (calculatorListener != null) {
                    calculatorListener.onPriceChanged(newValue);
                }
            }
        });

        // Fills in the car name and price from the provider as soon as the views exist.
        updateCarInfo();

        presenter = new CalculatorRecommendPresenter(this);
        return rootView;
    }

    private void findViews(View rootView) {
        tvTotalCostLabel = (TextView) rootView.findViewById(R.id.tv_calculator_total_cost_label);
        tvTotalCost = (TextView) rootView.findViewById(R.id.tv_calculator_total_cost);
        layoutLoanExtra = rootView.findViewById(R.id.layout_calculator_loan_extra);
        tvLoanFull = (TextView) rootView.findViewById(R.id.tv_calculator_loan_full);
        tvLoanMonthlyPay = (TextView) rootView.findViewById(R.id.tv_calculator_monthly_pay);
        tvLoanExtraCost = (TextView) rootView.findViewById(R.id.tv_calculator_extra_cost);
        layoutCar = rootView.findViewById(R.id.layout_calculator_car);
        tvCar = (TextView) rootView.findViewById(R.id.tv_calculator_car_name);

        editPrice = (EditText) rootView.findViewById(R.id.edit_calculator_price);

        layoutLoanResult = rootView.findViewById(R.id.layout_calculator_result_loan);
        layoutLoanResultDownPayment = rootView.findViewById(R.id.layout_calculator_loan_down_payment);
        // The must-cost and insurance rows share child ids for their label and value views, so
        // each lookup is scoped to its own row layout instead of the root view.
        tvLoanResultDownPaymentValue = (TextView) layoutLoanResultDownPayment
                .findViewById(R.id.tv_calculator_loan_down_payment_value);

        layoutLoanResultYear = rootView.findViewById(R.id.layout_calculator_result_loan_year);
        tvLoanResultYearValue = (TextView) layoutLoanResultYear
                .findViewById(R.id.tv_calculator_result_loan_year_value);

        layoutResultMustCost = rootView.findViewById(R.id.layout_calculator_must_cost);
        tvResultMustCostValue = (TextView) layoutResultMustCost
                .findViewById(R.id.tv_calculator_result_item_value);

        TextView tvResultMustCostLabel = (TextView) layoutResultMustCost.findViewById(R.id.tv_calculator_result_item_label);

        layoutResultInsurance = rootView.findViewById(R.id.layout_calculator_result_insurance);
        tvResultInsuranceValue = (TextView) layoutResultInsurance
                .findViewById(R.id.tv_calculator_result_item_value);

        TextView tvResultInsuranceLabel = (TextView) layoutResultInsurance.findViewById(R.id.tv_calculator_result_item_label);

        tvCopyRight = (TextView) rootView.findViewById(R.id.tv_calculator_copyright);

        layoutFabSwitcher = (ViewSwitcher) rootView.findViewById(R.id.layout_calculator_fab_switcher);

        vFabInsurance = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_insurance);
        vFabLoan = layoutFabSwitcher.findViewById(R.id.iv_calculator_fab_loan);

        layoutSeriesRecommend = rootView.findViewById(R.id.layout_series_recommend);
        tvRecommendTitle = (TextView) rootView.findViewById(R.id.tv_recommend_title);
        tvRecommendDes = (TextView) rootView.findViewById(R.id.tv_recommend_des);
        tvRecommendAction = (TextView) rootView.findViewById(R.id.tv_recommend_action);

        // Placeholder values shown until the first updateCalculateResult call replaces them.
        tvLoanResultDownPaymentValue.setText("30%");
        tvLoanResultYearValue.setText("3年");

        SpannableStringBuilder ssb1 = new SpannableStringBuilder("必要花费(元)");
        // Index 4 is where the unit suffix begins; for "必要花费(元)" of length 7, the span covers
        // indices 4 to 7, so only "(元)" is drawn at 12dp converted to pixels.
        ssb1.setSpan(new AbsoluteSizeSpan(DimensionUtils.dip2px(12)), 4, ssb1.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResultMustCostLabel.setText(ssb1);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder("商业保险(元)");
        ssb2.setSpan(new AbsoluteSizeSpan(DimensionUtils.dip2px(12)), 4, ssb2.length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResultInsuranceLabel.setText(ssb2);
    }

    /**
     * 根据计算结果刷新界面
     */
    public void updateCalculateResult() {
        // Nothing is drawn until views exist and the host has a result model.
        if (tvTotalCost == null || dataProvider == null || dataProvider.getResultModel() == null) {
            return;
        }

        CalculateResultModel result = dataProvider.getResultModel();
        // Sets the loan flag on the host's shared must-cost model, so later readers of that model
        // see the current mode.
        result.getMustCostModel().setLoan(isLoanMode);
        CalculateResultValueModel v = result.getClassifyTitleModel();
        long listLoanMustCost;
        if (isLoanMode) {
            listLoanMustCost = v.getLoanMustCost();
        } else {
            listLoanMustCost = v.getMustCost();
        }

        // Full-payment total, for example price 100000 plus must cost 10000 plus insurance 5000
        // gives 115000. In loan mode the headline shows the down payment instead, but this total
        // is still used for the full loan cost below.
        long totalCost = listLoanMustCost + v.getInsuranceAmount() + v.getPrice();

        // 贷款首付
        if (isLoanMode) {
            tvTotalCost.setText(numberFormat.format(result.getLoanDownModel().getLoanDownPaymentAmount()));
        } else {
            tvTotalCost.setText(numberFormat.format(totalCost));
        }
        //  每月供款
        tvLoanMonthlyPay.setText(numberFormat.format((int) result.getLoanDownModel().getMonthlyPayment()));
        tvLoanExtraCost.setText(numberFormat.format(result.getLoanDownModel().getCostMoreAmount()));
        // The full loan cost adds the extra loan cost to the cash total; for example, 115000 plus
        // 8000 gives 123000.
        tvLoanFull.setText(numberFormat.format(totalCost + result.getLoanDownModel().getCostMoreAmount()));

        tvResultMustCostValue.setText(numberFormat.format(listLoanMustCost));
        tvResultInsuranceValue.setText(numberFormat.format(v.getInsuranceAmount()));
        // Shows the chosen down-payment option's name followed by the amount and unit in brackets,
        // replacing the "30%" placeholder.
        tvLoanResultDownPaymentValue.setText(result.getLoanDownModel().getDowPaymentItem().getName()
                + " (" + numberFormat.format(v.getDownPaymentAmount()) + " 元)");
        tvLoanResultYearValue.setText(result.getLoanDownModel().getLoanYear() + "年");
    }

    /**
     * 刷新车款信息和价格显示
     */
    public void updateCarInfo() {
        // Returns early while the fragment is detached or before findViews has run.
        if (dataProvider == null || !isAdded() || tvCar == null) {
            return;
        }
        CarInfoModel car = dataProvider.getCarInfoMode();
        // A positive car type id means a car has been chosen. The name is built as serial name, an
        // optional year with "款", then the type name; the year is skipped when it is empty or "0".
        if (car.getCarTypeId() > 0) {
            StringBuilder carName = new StringBuilder();
            if (!TextUtils.isEmpty(car.getSerialName())) {
                carName.append(car.getSerialName());
                String year = car.getYear();
                if (!TextUtils.isEmpty(year) && !"0".equals(year)) {
                    carName.append(" ").append(year).append("款");
                }
            }
            // The type name is always added after a space, so an empty serial name gives text that
            // starts with a space.
            carName.append(" ").append(car.getCarTypeName());

            tvCar.setText(carName.toString());
            // With a car chosen, the floating buttons show only when the remote config enables
            // them; with no car they are always hidden.
            if (RemoteConfigValueProvider.getInstance().showCalculatorLoan()) {
                layoutFabSwitcher.setVisibility(View.VISIBLE);
            } else {
                layoutFabSwitcher.setVisibility(View.GONE);
            }
        } else {
            tvCar.setText("请选择车型");
            layoutFabSwitcher.setVisibility(View.GONE);
        }
        // The price field is overwritten with the provider's total price every time, even when no
        // car has been chosen.
        editPrice.setText(numberFormat.format(car.getTotalPrice()));
        // Posted so the cursor moves to the end of the newly formatted text on a later pass of the
        // UI thread.
        editPrice.post(new Runnable() {
            @Override
            public void run() {
                editPrice.setSelection(editPrice.length());
            }
        });
    }

    public void updateCopyRight() {
        if (tvCopyRight != null) {
            if (isLoanMode) {
                // Loan-mode notes are multi-line, so they are aligned to the top and start instead
                // of centred like the one-line full-payment note.
                tvCopyRight.setGravity(Gravity.START | Gravity.TOP);

                boolean loanRateOk = false;
                StringBuilder sb = new StringBuilder("1. 最新的银行贷款基准利率为：");
                if (dataProvider != null && dataProvider.getConfigMap() != null) {
                    // The "dknll" entry supplies one rate value per item, and the "hknx" entry
                    // supplies the matching year values used as labels.
                    CalculateConfigEntity.CalculateConfigContent partLoanRates = dataProvider.getConfigMap().get("dknll");
                    List<CalculateConfigEntity.ItemOrRange> partsList = partLoanRates.getItemsOrRanges();
                    CalculateConfigEntity.CalculateConfigContent loanYears = dataProvider.getConfigMap().get("hknx");
                    List<CalculateConfigEntity.ItemOrRange> yearList = loanYears.getItemsOrRanges();
                    if (CollectionUtils.size(partsList) > 0) {
                        for (int i = 0; i < partsList.size(); i++) {
                            CalculateConfigEntity.ItemOrRange rate = partsList.get(i);
                            int index = i;
                            // Each rate is labelled with the year value at the same position, or
                            // with its own index when the year list is shorter; rates [r0, r1]
                            // with years [1, 3] produce "1年期r0；3年期r1；".
                            if (yearList != null && i < yearList.size()) {
                                index = (int) yearList.get(i).getValue();
                            }
                            sb.append(index).append("年期")
                                    .append(McbdUtils.formatPercent(rate.getValue()))
                                    .append("；");
                        }
                        // Removes the trailing "；" left by the loop so the list can end with "。".
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append("。\n")
                                .append("2. 贷款计算方式采用的是等额本息算法。\n")
                                .append("3. 此结果仅供参考，实际费用以当地缴费为准。");
                        loanRateOk = true;
                    }
                }

                // When there are no rate items or no config map, the partly built rate sentence is
                // discarded and replaced by two renumbered notes.
                if (!loanRateOk) {
                    // 没有利率数据时不显示利率标题
                    sb.setLength(0);
                    sb.append("1. 贷款计算方式采用的是等额本息算法。\n")
                            .append("2. 此结果仅供参考，实际费用以当地缴费为准。");
                }

                tvCopyRight.setText(sb);
            } else {
                tvCopyRight.setGravity(Gravity.CENTER_HORIZONTAL);
                tvCopyRight.setText("此结果仅供参考，实际费用以当地缴费为准");
            }
        }
    }

    @Override
    protected void initData() {
        long serialId = 0L;
        if (dataProvider != null) {
            CarInfoModel carInfo = dataProvider.getCarInfoMode();
            // Sends the car type id, or 0 when there is no provider, together with the current
            // area code to the presenter.
            serialId = carInfo.getCarTypeId();
        }
        String areaCode = AreaContext.getInstance().getCurrentAreaCode();
        presenter.getRecommendData(serialId, areaCode);
    }

    @Override
    public String getStatName() {
        // Gives the page name used for statistics, which depends only on the mode.
        return isLoanMode ? "贷款" : "全款";
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        // Uses the host activity's statistics properties when it provides them, and otherwise the
        // base fragment's.
        if (getActivity() instanceof UserBehaviorStatProviderA) {
            return ((UserBehaviorStatProviderA) getActivity()).getStatisticsKeyProperties();
        }
        return super.getStatisticsKeyProperties();
    }

    @Override
    public void onGetRecommendDataSuccess(final SerialRecommendEntity data) {
        // Loan mode ignores the data, so its banner stays hidden as set in initViews.
        if (!isLoanMode) {
            layoutSeriesRecommend.setVisibility(View.VISIBLE);
            // The title is parsed as HTML, so any markup it contains is rendered instead of shown
            // as text.
            tvRecommendTitle.setText(Html.fromHtml(data.getTitle()));
            tvRecommendAction.setText(data.getActionTitle());
            tvRecommendDes.setText(data.getDescription());
            layoutSeriesRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click event is logged only when the host is a CalculatorActivity;
                    // navigation to the action URL happens in every case.
                    if (getActivity() instanceof CalculatorActivity) {
                        UserBehaviorStatisticsUtils.onEvent((CalculatorActivity) getActivity(), "点击配置位1");
                    }

                    UrlRouter.navigate(data.getActionUrl());
                }
            });
        }
    }

    @Override
    public void onGetRecommendDataError() {

    }

    /**
     * Implemented by the host activity to react to row taps and typed prices; onAttach picks it up
     * only through an instanceof check.
     */
    public interface CalculatorListener {
        void onSelectLoanDownPayment();

        void onSelectLoanYear();

        void onSelectMustCost(boolean isLoanMode);

        void onSelectInsuranceCost();

        void onSelectCar();

        void onPriceChanged(long newValue);
    }

    /**
     * Implemented by the host activity as the only source of the result model, config map and
     * selected car that this fragment displays.
     */
    public interface CalculatorDataProvider {
        CalculateResultModel getResultModel();

        Map<String, CalculateConfigEntity.CalculateConfigContent> getConfigMap();

        CarInfoModel getCarInfoMode();
    }
}
