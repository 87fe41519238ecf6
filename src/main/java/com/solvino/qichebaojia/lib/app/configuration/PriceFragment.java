/*
 * Shows a side-by-side price comparison for two adjacent cars taken from a host pager. The host
 * first calls setCompareData to hand over the compare list, pager and adapter, then calls
 * updateFragmentData, which picks the pair at the pager position and asks GetPriceComparePresenter
 * for prices in the current area. onGetPriceSuccess stores one item and one model per side, fills
 * the price, owner-price and residual-rate labels, and asks CalculatorPresenter for loan
 * configuration. onGetCalculatorConfigData then computes each side's down payment and monthly
 * payment. Clicks on the link labels log a statistics event and open a page for the car on the
 * matching side.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import navigation.UrlRouter;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.McbdCalculateAlgorithm;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.McbdCalculateAlgorithmDefaultImpl;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.app.calculator.presenter.CalculatorPresenter;
import com.solvino.qichebaojia.lib.app.calculator.view.ICalculatorView;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity;
import com.solvino.qichebaojia.lib.app.configuration.presenter.GetPriceComparePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IPriceCompareView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceCompareEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格对比 fragment
 */

public class PriceFragment extends BaseFragment implements View.OnClickListener, ICalculatorView,IPriceCompareView {

    /**
     * Pager and adapter are null until the host calls setCompareData; until then
     * updateFragmentData returns without doing anything.
     */
    private ViewPager pagerCar;
    private CompositeCompareCarPagerAdapter carAdapter;

    /**
     * Only the size of this list is read here, to detect when the pager index has run one past the
     * last pair start.
     */
    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList;
    private LinearLayout layoutPurchaseBudget;
    private LinearLayout layoutReferencePrice;
    private LinearLayout layoutLoanPriceLeft;
    private LinearLayout layoutLoanPriceRight;
    private TextView tvNoPriceLeft;
    private TextView tvNoPriceRight;
    private TextView tvDealerPriceLeft;
    private TextView tvDealerPriceRight;
    private TextView tvMoreDealerLeft;
    private TextView tvMoreDealerRight;
    private TextView tvAskPriceLeft;
    private TextView tvAskPriceRight;
    private TextView tvOwnerPriceLeft;
    private TextView tvOwnerPriceRight;
    private TextView tvMoreOwnerPriceLeft;
    private TextView tvMoreOwnerPriceRight;
    private TextView tvDownPaymentLeft;
    private TextView tvDownPaymentRight;
    private TextView tvMoneyMonthLeft;
    private TextView tvMoneyMonthRight;
    private TextView tvMorePlanLeft;
    private TextView tvMorePlanRight;
    private TextView tvResidualRateLeft;
    private TextView tvResidualRateRight;
    private TextView tvMoreRateRight;
    private TextView tvMoreRateLeft;
    private TextView tvCarEvaluateLeft;
    private TextView tvCarEvaluateRight;

    private CalculatorPresenter calculatorPresenter;


    /**
     * The car returned with the price response; it feeds the loan calculation. leftCar is a
     * separate value: it comes from the adapter and drives the request ids and every click.
     */
    private CarEntity leftModel;

    /**
     * Set by updateFragmentData from the adapter. initData sends its id, and the left-side click
     * branches all read it.
     */
    private CarEntity leftCar;

    /**
     * Right-side counterparts of leftModel and leftCar, filled from the second response element
     * and from the adapter position one past the left car.
     */
    private CarEntity rightModel;
    private CarEntity rightCar;
    private GetPriceComparePresenter getPriceComparePresenter;
    /**
     * Kept in fields so that onGetCalculatorConfigData, which arrives after onGetPriceSuccess, can
     * still read each side's calculation data.
     */
    private PriceCompareEntity.CompareItem leftItem;
    private PriceCompareEntity.CompareItem rightItem;
    /**
     * Written in onGetCalculatorConfigData just before updateCalculatorData reads it, so the loan
     * math always uses the latest configuration.
     */
    private CalculateConfigEntity configEntity;
    private LinearLayout llResidualRate;


    /**
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view first, then creates both presenters with this fragment as their view,
        // and registers listeners last because initListeners needs the bound fields.
        View view = inflater.inflate(R.layout.mcbd__price_frag, container, false);
        //购车预算
        layoutPurchaseBudget = (LinearLayout) view.findViewById(R.id.ll_purchase_budget);
        //车价参考
        layoutReferencePrice = (LinearLayout) view.findViewById(R.id.ll_reference_price);
        llResidualRate = (LinearLayout) view.findViewById(R.id.ll_residual_rate);
        //得到左边的控件的值
        tvDealerPriceLeft = (TextView) view.findViewById(R.id.tv_dealer_price_left);
        tvMoreDealerLeft = (TextView) view.findViewById(R.id.tv_more_dealer_left);
        tvAskPriceLeft = (TextView) view.findViewById(R.id.tv_consult_price_left);
        tvOwnerPriceLeft = (TextView) view.findViewById(R.id.tv_owner_price_left);
        tvMoreOwnerPriceLeft = (TextView) view.findViewById(R.id.tv_more_owner_price_left);
        tvDownPaymentLeft = (TextView) view.findViewById(R.id.tv_down_payment_left);
        tvMoneyMonthLeft = (TextView) view.findViewById(R.id.tv_money_month_left);
        tvMorePlanLeft = (TextView) view.findViewById(R.id.tv_more_plan_left);
        tvResidualRateLeft = (TextView) view.findViewById(R.id.tv_residual_rate_left);
        tvMoreRateLeft = (TextView) view.findViewById(R.id.tv_more_rate_left);
        tvCarEvaluateLeft = (TextView) view.findViewById(R.id.tv_car_evaluate_left);
        layoutLoanPriceLeft = (LinearLayout) view.findViewById(R.id.ll_loan_price_left);
        tvNoPriceLeft = (TextView) view.findViewById(R.id.tv_no_price_left);
        //右边的
        tvDealerPriceRight = (TextView) view.findViewById(R.id.tv_dealer_price_right);
        tvMoreDealerRight = (TextView) view.findViewById(R.id.tv_more_dealer_right);
        tvAskPriceRight = (TextView) view.findViewById(R.id.tv_consult_price_right);
        tvOwnerPriceRight = (TextView) view.findViewById(R.id.tv_owner_price_right);
        tvMoreOwnerPriceRight = (TextView) view.findViewById(R.id.tv_more_owner_price_right);
        tvDownPaymentRight = (TextView) view.findViewById(R.id.tv_down_payment_right);
        tvMoneyMonthRight = (TextView) view.findViewById(R.id.tv_money_month_right);
        tvMorePlanRight = (TextView) view.findViewById(R.id.tv_more_plan_right);
        tvResidualRateRight = (TextView) view.findViewById(R.id.tv_residual_rate_right);
        tvMoreRateRight = (TextView) view.findViewById(R.id.tv_more_rate_right);
        tvCarEvaluateRight = (TextView) view.findViewById(R.id.tv_car_evaluate_right);
        layoutLoanPriceRight = (LinearLayout) view.findViewById(R.id.ll_loan_price_right);
        tvNoPriceRight = (TextView) view.findViewById(R.id.tv_no_price_right);
        // Presenters only exist once views are built, so initData's null check skips the request
        // if it runs earlier.
        getPriceComparePresenter = new GetPriceComparePresenter();
        getPriceComparePresenter.setView(this);
        calculatorPresenter = new CalculatorPresenter();
        calculatorPresenter.setView(this);
        initListeners();
        return view;
    }

    /**
     * Each link label gets this fragment as its listener, and onClick tells them apart by
     * identity.
     */
    private void initListeners() {
        tvMoreDealerLeft.setOnClickListener(this);
        tvAskPriceLeft.setOnClickListener(this);
        tvMoreOwnerPriceLeft.setOnClickListener(this);
        tvMorePlanLeft.setOnClickListener(this);
        tvMoreRateLeft.setOnClickListener(this);
        tvCarEvaluateLeft.setOnClickListener(this);
        tvMoreDealerRight.setOnClickListener(this);
        tvAskPriceRight.setOnClickListener(this);
        tvMoreOwnerPriceRight.setOnClickListener(this);
        tvMorePlanRight.setOnClickListener(this);
        tvMoreRateRight.setOnClickListener(this);
        tvCarEvaluateRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A side with no car sends id 0 instead of failing, so a single car can still be
        // requested. The area code from AreaContext scopes the prices.
        if (getPriceComparePresenter != null) {
            long serialAId = 0L;
            if (leftCar != null) {
                serialAId = leftCar.getId();
            }
            long serialBId = 0L;
            if (rightCar != null) {
                serialBId = rightCar.getId();
            }
            getPriceComparePresenter.getPriceCompareList(serialAId, serialBId, AreaContext.getInstance()
                    .getCurrentAreaCode());
        }
    }

    /**
     * Returning true makes the base fragment show its loading view until showContent or an error
     * view replaces it.
     */
    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    /**
     * Retry from the load view: show loading again, then repeat the same request with the current
     * leftCar and rightCar.
     */
    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    public String getStatName() {
        return "价格";
    }


    /**
     * Stores the references only and starts no fetch; updateFragmentData has to be called
     * afterwards to load data.
     */
    public void setCompareData(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> mCompareList, ViewPager pagerCar, CompositeCompareCarPagerAdapter carAdapter) {
        this.mCompareList = mCompareList;
        this.pagerCar = pagerCar;
        this.carAdapter = carAdapter;
    }

    /**
     * Chooses the pair that starts at the pager position and reloads it.
     */
    public void updateFragmentData() {
        if (this.carAdapter == null || pagerCar == null || mCompareList == null) {
            return;
        }
        int currentItem = pagerCar.getCurrentItem();
        // When the index equals the list size, it steps back one so the pair still starts inside
        // the list. For example, a size of 3 with the pager at 3 gives the cars at 2 and 3.
        if (mCompareList.size() == currentItem) {
            currentItem = currentItem - 1;
        }
        leftCar = this.carAdapter.getCar(currentItem);
        rightCar = this.carAdapter.getCar(currentItem + 1);
        initData();
    }

    /**
     * Position 0 of each list is the left side and position 1 is the right side; a shorter list
     * leaves that side null. For example, one item gives a null rightItem, so the right column
     * shows placeholders. The config request goes out before the labels are filled, and loan text
     * is written only when that callback returns.
     */
    @Override
    public void onGetPriceSuccess(List<PriceCompareEntity.CompareItem> items, List<CarEntity> cars) {
        leftItem = items.size() > 0 ? items.get(0) : null;
        rightItem = items.size() > 1 ? items.get(1) : null;
        leftModel = cars.size() > 0 ? cars.get(0):null;
        rightModel = cars.size() > 1 ? cars.get(1) :null ;
        calculatorPresenter.getCalculatorConfigData();
        setLeftAndRightData(leftItem,  rightItem);
        showContent();
    }

    /**
     * A server-side failure shows the generic error view, while onGetPriceNetError below shows the
     * network error view. Both replace the loading view.
     */
    @Override
    public void onGetPriceError(String content) {
        showError();
    }

    @Override
    public void onGetPriceNetError(String content) {
        showNetError();
    }

    @Override
    public void onGetRelatedCarDataError(int errCode, String msg) {

    }

    @Override
    public void onGetRelatedCarData(CalculatorRelateParamEntity entity) {

    }

    /**
     * Loan figures for a side are computed only when both its item and its model are present. A
     * side with no data keeps its loan layout hidden by setLeftAndRightData.
     */
    @Override
    public void onGetCalculatorConfigData(CalculateConfigEntity calculateData) {
        configEntity = calculateData;
        if (leftItem != null && leftModel != null) {
            updateCalculatorData(leftItem.getCalculateData(), leftModel,tvDownPaymentLeft, tvMoneyMonthLeft);
        }
        if (rightItem != null && rightModel != null) {
            updateCalculatorData(rightItem.getCalculateData(), rightModel,tvDownPaymentRight, tvMoneyMonthRight);
        }
    }


    /**
     * Builds the config map from configEntity, derives the initial selections from the side's
     * related data, and builds car info with the model's price as the total. It then runs the
     * default algorithm and writes the down payment and monthly payment into the given labels.
     */
    private void updateCalculatorData(CalculatorRelateParamEntity relatedData, CarEntity model,TextView downPaymentLoan, TextView monthPaymentLoan) {
        Map configs = CalculateUtils.putConfigIntoMaps(configEntity);
        ConfigSelectResultModel configSelectResultModel = CalculateUtils.initSelectConfigs(configs, relatedData);
        CarInfoModel carInfoModel = new CarInfoModel.Builder()
                .carTypeName(model.getName())
                .carTypeId(model.getId())
                .serialName(model.getSerialName())
                .serialId(model.getSerialId())
                .year(model.getYear())
                .totalPrice(model.getPrice())
                .build();
        McbdCalculateAlgorithm algorithm = new McbdCalculateAlgorithmDefaultImpl();
        try {
            // A fresh HashMap copy of the configs goes to the algorithm, so anything it does to
            // that map stays out of the map used for the selections.
            CalculateResultModel calculateResultModel = algorithm.calculate(configSelectResultModel, carInfoModel, relatedData, new HashMap<>(configs));
            // The down-payment amount is formatted without a unit, and the label adds the
            // ten-thousand suffix.
            String s = McbdUtils.formatPriceWithOutW(calculateResultModel.getLoanDownModel().getLoanDownPaymentAmount());
            // The int cast drops the fraction: 2345.9 becomes 2345.
            String per = String.valueOf((int)calculateResultModel.getLoanDownModel().getMonthlyPayment());
            // The 30% down and 36-month terms are fixed label text; only the amounts come from the
            // algorithm.
            downPaymentLoan.setText("30% (" + s + "万)");
            monthPaymentLoan.setText(per + "元*36个月");
        } catch (Exception e) {
            // A failed calculation is only printed, and both labels keep whatever text they had
            // before.
            e.printStackTrace();
        }
    }

    /**
     * Fills both columns the same way, one side at a time. A present item formats each positive
     * value, adding the ten-thousand suffix to prices, and shows a dash placeholder for zero or
     * negative values. An absent item resets every label to placeholders, hides the loan layout,
     * shows the no-price text and disables all links.
     */
    private void setLeftAndRightData(PriceCompareEntity.CompareItem leftItem, PriceCompareEntity.CompareItem rightItem) {
        if(leftItem != null){
            tvDealerPriceLeft.setText(leftItem.getDealerPrice() > 0?McbdUtils.formatPriceWithOutW(leftItem.getDealerPrice()) + "万":"- -");
            tvOwnerPriceLeft.setText(leftItem.getOwnerPrice() > 0? McbdUtils.formatPriceWithOutW(leftItem.getOwnerPrice())+"万" : "- -");
            tvMoreDealerLeft.setText("更多经销商报价 >");
            tvResidualRateLeft.setText(leftItem.getResidualRate() > 0? McbdUtils.formatPercent(leftItem.getResidualRate()):"- -");
            // The owner-price link shows the count when it is positive. For example, 12 reads as
            // "12条车主价格 >".
            tvMoreOwnerPriceLeft.setText(leftItem.getOwnerPriceCount() > 0 ? leftItem.getOwnerPriceCount() + "条车主价格 >" : "暂无车主价格 >");

            // The loan layout is shown as soon as an item exists, even before
            // onGetCalculatorConfigData has filled its numbers.
            layoutLoanPriceLeft.setVisibility(View.VISIBLE);
            tvNoPriceLeft.setVisibility(View.GONE);
            // Without a positive dealer price, both the ask-price and more-dealer links are
            // disabled and the more-dealer text switches to the empty wording.
            if (leftItem.getDealerPrice() <= 0) {
                tvAskPriceLeft.setEnabled(false);
                tvMoreDealerLeft.setEnabled(false);
                tvMoreDealerLeft.setText("暂无经销商报价 >");
            } else {
                tvAskPriceLeft.setEnabled(true);
                tvMoreDealerLeft.setEnabled(true);
                tvMoreDealerLeft.setText("更多经销商报价 >");
            }
            // The owner-price link depends on the owner price, not on the owner-price count used
            // for its text.
            if (leftItem.getOwnerPrice() <= 0) {
                tvMoreOwnerPriceLeft.setEnabled(false);
            } else {
                tvMoreOwnerPriceLeft.setEnabled(true);
            }
            // Plan, residual-rate and valuation links stay enabled whenever an item exists,
            // whatever its values.
            tvMorePlanLeft.setEnabled(true);
            tvMoreRateLeft.setEnabled(true);
            tvMoreRateLeft.setText("更长年限保值率 >");
            tvCarEvaluateLeft.setEnabled(true);
        } else {
            tvDealerPriceLeft.setText("- -");
            tvMoreDealerLeft.setText("暂无经销商报价 >");
            tvOwnerPriceLeft.setText("- -");
            tvResidualRateLeft.setText("- -");
            tvMoreOwnerPriceLeft.setText("暂无车主价格 >");
            layoutLoanPriceLeft.setVisibility(View.GONE);
            tvNoPriceLeft.setVisibility(View.VISIBLE);
            tvAskPriceLeft.setEnabled(false);
            tvMoreOwnerPriceLeft.setEnabled(false);
            tvMorePlanLeft.setEnabled(false);
            tvMoreRateLeft.setEnabled(false);
            tvMoreRateLeft.setText("暂无保值率 >");
            tvCarEvaluateLeft.setEnabled(false);
        }

        if(rightItem != null){
            // Mirrors the left branch. The only difference is that the more-dealer text is set
            // inside the dealer-price check alone.
            tvDealerPriceRight.setText(rightItem.getDealerPrice() > 0? McbdUtils.formatPriceWithOutW(rightItem.getDealerPrice()) + "万" :"- -");
            tvOwnerPriceRight.setText(rightItem.getOwnerPrice() > 0? McbdUtils.formatPriceWithOutW(rightItem.getOwnerPrice())+"万" : "- -");
            tvResidualRateRight.setText(rightItem.getResidualRate() > 0? McbdUtils.formatPercent(rightItem.getResidualRate()):"- -");
            tvMoreOwnerPriceRight.setText(rightItem.getOwnerPriceCount() > 0 ? rightItem.getOwnerPriceCount() + "条车主价格 >" : "暂无车主价格 >");

            layoutLoanPriceRight.setVisibility(View.VISIBLE);
            tvNoPriceRight.setVisibility(View.GONE);
            if (rightItem.getDealerPrice() <= 0) {
                tvAskPriceRight.setEnabled(false);
                tvMoreDealerRight.setEnabled(false);
                tvMoreDealerRight.setText("暂无经销商报价 >");
            } else {
                tvAskPriceRight.setEnabled(true);
                tvMoreDealerRight.setEnabled(true);
                tvMoreDealerRight.setText("更多经销商报价 >");
            }
            if (rightItem.getOwnerPrice() <= 0) {
                tvMoreOwnerPriceRight.setEnabled(false);
            } else {
                tvMoreOwnerPriceRight.setEnabled(true);
            }
            tvMorePlanRight.setEnabled(true);
            tvMoreRateRight.setEnabled(true);
            tvMoreRateRight.setText("更长年限保值率 >");
            tvCarEvaluateRight.setEnabled(true);
        } else {
            tvDealerPriceRight.setText("- -");
            tvMoreDealerRight.setText("暂无经销商报价 >");
            tvOwnerPriceRight.setText("- -");
            tvResidualRateRight.setText("- -");
            tvMoreOwnerPriceRight.setText("暂无车主价格 >");
            layoutLoanPriceRight.setVisibility(View.GONE);
            tvNoPriceRight.setVisibility(View.VISIBLE);
            tvAskPriceRight.setEnabled(false);
            tvMoreOwnerPriceRight.setEnabled(false);
            tvMorePlanRight.setEnabled(false);
            tvMoreRateRight.setEnabled(false);
            tvMoreRateRight.setText("暂无保值率 >");
            tvCarEvaluateRight.setEnabled(false);
        }
        // A whole section is hidden only when neither side has a positive value. For example, a
        // left dealer price of 0 and a null right item hide the budget section, while a left of 0
        // and a right of 15.2 keep it visible.
        if ((leftItem == null || leftItem.getDealerPrice() <= 0) && (rightItem == null || rightItem.getDealerPrice() <= 0)) {
            layoutPurchaseBudget.setVisibility(View.GONE);
        } else {
            layoutPurchaseBudget.setVisibility(View.VISIBLE);
        }


        // Same both-sides rule as above, applied to owner price for the reference-price section.
        if ((leftItem == null || leftItem.getOwnerPrice() <= 0) && (rightItem == null || rightItem.getOwnerPrice() <= 0)) {
            layoutReferencePrice.setVisibility(View.GONE);
        } else {
            layoutReferencePrice.setVisibility(View.VISIBLE);
        }

        // Same rule again, applied to residual rate for the residual-rate row.
        if ((leftItem == null||leftItem.getResidualRate() <= 0 ) && (rightItem == null ||rightItem.getResidualRate() <= 0)) {
            llResidualRate.setVisibility(View.GONE);
        } else {
            llResidualRate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each branch logs a statistics event before navigating. The activity is cast to
     * UserBehaviorStatProviderA, so the hosting activity must implement it. Left-side branches use
     * leftCar from the adapter, not leftModel from the response.
     */
    @Override
    public void onClick(View v) {
        if(v == tvMoreDealerLeft){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "点击更多经销商报价", "价格tab");
            // Opens the detail page for the whole left car entity.
            CarDetailActivity.launch(getContext(),leftCar);
        }else if(v == tvAskPriceLeft){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "点击询底价", "价格tab");
            // Ask-price is launched with the get-price order type, a fixed entrance page and the
            // car's serial id.
            AskPriceActivity.launch(v.getContext(), OrderType.GET_PRICE,
                    EntrancePage.Second.CCCDBY.entrancePage, leftCar.getSerialId());
        }else if(v == tvMoreOwnerPriceLeft ){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "点击更多车主价格", "价格tab");
            OwnerPriceListActivity.launch(getContext(),leftCar);
        }else if(v ==tvMorePlanLeft){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "点击查看更多方案", "价格tab");
            // Uses the dealer price when it is positive and the car price otherwise. For example,
            // a dealer price of 0 with a price of 200000 gives 200000.
            long price = leftCar.getDealerPrice() <= 0 ? leftCar.getPrice() : leftCar.getDealerPrice();
            CarInfoModel carInfoModel = new CarInfoModel.Builder()
                    .carTypeName(leftCar.getName())
                    .carTypeId(leftCar.getId())
                    .serialName(leftCar.getSerialName())
                    .serialId(leftCar.getSerialId())
                    .totalPrice(price)
                    .year(leftCar.getYear())
                    .build();
            // Opens the calculator with only car info; the other arguments are passed as null and
            // true.
            CalculatorActivity.launch(v.getContext(), carInfoModel, null, true, null);
        }else if (v == tvMoreRateLeft) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击更长年限保值率");
            // Opens the residual-rate web page, passing the left car's serial id as the last query
            // parameter.
            UrlRouter.openUrl("http://share.m.app.example/activity.app.example/qichebaojia-hedge-ratio/detail.html?pg=detail&shareProduct=qichebaojia&shareKey=qichebaojia-hedge-ratio&placeKey=qichebaojia-hedge-ratio&serialId="+leftCar.getSerialId());
        } else if(v ==tvCarEvaluateLeft){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击爱车估值");
            // The valuation page is keyed by the car's own id rather than its serial id.
            UrlRouter.openUrl("https://share-m.app.example/activity.app.example/ershouche-wanna-sell/evaluate.html?view=evaluate&shareProduct=ershouche&shareKey=ershouche-wanna-sell&placeKey=ershouche-wanna-sell&modelId="+leftCar.getId());
        } else if(v == tvMoreDealerRight){
            // The right-side branches repeat the left ones against rightCar, but log one-argument
            // event names.
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击更多经销商报价");
            CarDetailActivity.launch(getContext(),rightCar);
        }else if(v == tvAskPriceRight){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击询底价");
            AskPriceActivity.launch(v.getContext(), OrderType.GET_PRICE,
                    EntrancePage.Second.CCCDBY.entrancePage, rightCar.getSerialId());
        }else if(v == tvMoreOwnerPriceRight ){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击更多车主价格");
            OwnerPriceListActivity.launch(getContext(), rightCar);
        }else if(v ==tvMorePlanRight){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击查看更多方案");
            // Same price choice as on the left: dealer price when positive, otherwise the car
            // price.
            long price = rightCar.getDealerPrice() <= 0 ? rightCar.getPrice() : rightCar.getDealerPrice();
            CarInfoModel carInfoModel = new CarInfoModel.Builder()
                    .carTypeName(rightCar.getName())
                    .carTypeId(rightCar.getId())
                    .serialName(rightCar.getSerialName())
                    .serialId(rightCar.getSerialId())
                    .totalPrice(price)
                    .year(rightCar.getYear())
                    .build();
            CalculatorActivity.launch(v.getContext(), carInfoModel, null, true, null);
        }else if (v == tvMoreRateRight) {
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击更长年限保值率");
            // Same residual-rate page as on the left, with the right car's serial id.
            UrlRouter.openUrl("http://share.m.app.example/activity.app.example/qichebaojia-hedge-ratio/detail.html?pg=detail&shareProduct=qichebaojia&shareKey=qichebaojia-hedge-ratio&placeKey=qichebaojia-hedge-ratio&serialId="+rightCar.getSerialId());
        } else if(v ==tvCarEvaluateRight){
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),
                    "价格tab-点击爱车估值");
            // Same valuation page as on the left, keyed by the right car's id.
            UrlRouter.openUrl("https://share-m.app.example/activity.app.example/ershouche-wanna-sell/evaluate.html?view=evaluate&shareProduct=ershouche&shareKey=ershouche-wanna-sell&placeKey=ershouche-wanna-sell&modelId="+rightCar.getId());
        }
    }
}
