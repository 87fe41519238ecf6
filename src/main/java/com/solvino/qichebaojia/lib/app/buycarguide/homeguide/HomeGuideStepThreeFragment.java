/*
 * Shows a home-page card that previews the car recommended at the third step of the buying guide,
 * using BuyCarGuideStepThreePresenter as its data source. initViews binds the views, wires two tap
 * targets, then asks the presenter for recommended cars using the series id and car id stored in
 * BuyCarGuideModel. The presenter reports back through the IBuyCarGuideStepThreeView callbacks,
 * and only onGetModelData acts on them, passing the list to updateData. Errors and the change-data
 * callbacks are ignored, so a failed load leaves the card unchanged.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.three.presenter.BuyCarGuideStepThreePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.three.view.IBuyCarGuideStepThreeView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class HomeGuideStepThreeFragment extends BaseFragment implements IBuyCarGuideStepThreeView {
    private LinearLayout layoutEmpty;
    private RelativeLayout layoutNormal;
    private ImageView ivCar;
    private TextView tvCarName;
    private TextView tvTotalCarNum;
    private TextView tvCarPrice;
    private TextView tvCarDescription;

    private BuyCarGuideStepThreePresenter buyCarGuideStepThreePresenter;

    public static HomeGuideStepThreeFragment newInstance() {
        return new HomeGuideStepThreeFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__guide_home_step_three_frag, container, false);

        // Tapping the empty-state card opens the guide at the model's max step, not at a fixed
        // step.
        layoutEmpty = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(), "点击精选车型卡片");
                BuyCarGuideActivity.launch(getContext(),
                        BuyCarGuideModel.get().getMaxStep());
            }
        });

        ivCar = (ImageView) rootView.findViewById(R.id.iv_car);
        tvCarName = (TextView) rootView.findViewById(R.id.tv_car_name);
        tvCarPrice = (TextView) rootView.findViewById(R.id.tv_car_price);
        tvTotalCarNum = (TextView) rootView.findViewById(R.id.tv_total_car_num);
        tvCarDescription = (TextView) rootView.findViewById(R.id.tv_car_description);
        layoutNormal = (RelativeLayout) rootView.findViewById(R.id.layout_normal);
        // The filled card always opens the guide with 2, whatever step the model has reached.
        layoutNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(), "点击精选车型卡片");
                BuyCarGuideActivity.launch(getContext(), 2);
            }
        });

        // setView must come before getInitialData, because the results are delivered to this
        // fragment's callbacks.
        buyCarGuideStepThreePresenter = new BuyCarGuideStepThreePresenter();
        buyCarGuideStepThreePresenter.setView(this);
        buyCarGuideStepThreePresenter.getInitialData(BuyCarGuideModel.get().getSeriesIdInTwo(), BuyCarGuideModel.get().getCarIdInThree(), false);

        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "五部购车tab-three";
    }

    private void updateData(List<RecommendCar> recommendCars) {
        // Data is shown only when the list is non-empty and the model's max step is at least 2;
        // otherwise nothing changes, so layoutEmpty keeps its layout visibility. layoutNormal's
        // visibility is never set here, so hiding layoutEmpty is the only switch between the two
        // states.
        if (CollectionUtils.isNotEmpty(recommendCars) && BuyCarGuideModel.get().getMaxStep() >= 2) {
            layoutEmpty.setVisibility(View.GONE);
            // The count covers the whole list, while the image, name, description and price come
            // from the first car only; a list of 4 reads "共4辆车".
            tvTotalCarNum.setText("共" + recommendCars.size() + "辆车");
            CarEntity carEntity = recommendCars.get(0).getModel();
            ImageUtils.displayImage(ivCar, carEntity.getImageUrl());
            tvCarName.setText(carEntity.getSerialName());
            tvCarDescription.setText(carEntity.getYear() + "款 " + carEntity.getName());
            int color = ContextCompat.getColor(tvCarPrice.getContext(), R.color.mcbd__price);
            McbdSpannableStringBuilder mcbdSpan = new McbdSpannableStringBuilder();
            // A positive price is formatted by McbdUtils and styled in the price colour, bold, at
            // 14dp (the true flag makes the size density-independent), then followed by the " 万"
            // unit. A price of zero or below shows "暂无报价" instead.
            if (carEntity.getPrice() > 0) {
                mcbdSpan.append("厂商指导价：")
                        .append(McbdUtils.formatPriceWithOutW(carEntity.getPrice()), new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD),
                                new AbsoluteSizeSpan(14, true))
                        .append(" 万");
            } else {
                mcbdSpan.append("暂无报价");
            }
            tvCarPrice.setText(mcbdSpan);
        }
    }

    @Override
    public void onGetModelData(List<RecommendCar> carList, boolean hasPagination) {
        updateData(carList);
    }

    /**
     * Load errors, including network errors, are dropped, leaving whatever the card already shows.
     */
    @Override
    public void onGetModelDataError(int errorCode, String errorMsg, boolean hasPagination) {
        // do nothing
    }

    @Override
    public void onGetModelDataNetError(String errorMsg, boolean hasPagination) {
        // do nothing
    }

    /**
     * Change-data results and their errors are not used by this card.
     */
    @Override
    public void onGetModelForChangeData(List<RecommendCar> carList) {
        // do nothing
    }

    @Override
    public void onGetModelDataForChangeError(int errorCode, String errorMsg) {
        // do nothing
    }

    @Override
    public void onGetModelDataForChangeNetError(String errorMsg) {
        // do nothing
    }
}
