/*
 * Shows a home-page card that previews the car series matched at the second step of the buying
 * guide, using BuyCarGuideStepTwoPresenter as its data source. initViews binds the views, makes
 * the card open BuyCarGuideActivity, and asks the presenter for recommended series. Results arrive
 * through the IBuyCarGuideStepTwoView callbacks; only onGetRecommendSerials acts, handing the list
 * to updateData, which shows either the first series or the empty state. The error callbacks and
 * the series-data callbacks do nothing.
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
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.two.presenter.BuyCarGuideStepTwoPresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class HomeGuideStepTwoFragment extends BaseFragment implements IBuyCarGuideStepTwoView {
    /**
     * The clickable card view with id root_view; the inflated root that initViews returns is a
     * separate local variable of the same name.
     */
    private View rootView;
    private View layoutEmpty;
    private ImageView ivCar;
    private TextView tvCarName;
    private TextView tvCarPrice;
    private TextView tvTotalCarNum;

    private BuyCarGuideStepTwoPresenter buyCarGuideStepTwoPresenter;
    private List<DnaResultItem> itemList = new ArrayList<>();

    public static HomeGuideStepTwoFragment newInstance() {
        return new HomeGuideStepTwoFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__guide_home_step_two_frag, container, false);

        ivCar = (ImageView) rootView.findViewById(R.id.iv_car);
        tvCarName = (TextView) rootView.findViewById(R.id.tv_car_name);
        tvCarPrice = (TextView) rootView.findViewById(R.id.tv_car_price);
        tvTotalCarNum = (TextView) rootView.findViewById(R.id.tv_total_car_num);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
        this.rootView = rootView.findViewById(R.id.root_view);
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(), "点击确定意向卡片");
                // The second card passes 1, between the first card's 0 and the third card's 2.
                BuyCarGuideActivity.launch(getContext(), 1);
            }
        });

        buyCarGuideStepTwoPresenter = new BuyCarGuideStepTwoPresenter();
        // setView must come before loadRecommendSeries so the presenter has a view to deliver
        // results to.
        buyCarGuideStepTwoPresenter.setView(this);
        buyCarGuideStepTwoPresenter.loadRecommendSeries();

        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "五部购车tab-two";
    }

    //region matching车型
    // ===================================================================================================

    @Override
    public void onGetRecommendSerialsNetError(String errorMsg) {
        // do nothing
    }

    @Override
    public void onGetRecommendSerialsError(int errorCode, String errorMsg) {
        // do nothing
    }

    @Override
    public void onGetRecommendSerials(List<DnaResultItem> serialDnas) {
        updateData(serialDnas);
    }

    /**
     * Series-data results and their failures are not used; only the recommended-series callback
     * updates this card.
     */
    @Override
    public void onGetSeriesData(@Nullable List<? extends DnaResultItem> series) {

    }

    //endregion


    @Override
    public void onGetSeriesDataFailed(int errorCode, @Nullable String msg) {

    }

    @Override
    public void onGetSeriesDataNetError(@Nullable String msg) {

    }

    private void updateData(List<DnaResultItem> dnas) {
        // Real data is shown only for a non-empty list once the model's max step is 1 or more;
        // otherwise layoutEmpty is shown and the count is hidden.
        if (CollectionUtils.isNotEmpty(dnas) && BuyCarGuideModel.get().getMaxStep() >= 1) {
            // 展示真实数据
            SerialEntity serialEntity = dnas.get(0).getSerial();
            ImageUtils.displayImage(ivCar, serialEntity.getLogoUrl());
            tvCarName.setText(serialEntity.getName());
            // The count uses the full list size, while the logo, name and price come from the
            // first item's series only; a list of 3 reads "共3辆车".
            tvTotalCarNum.setText("共" + dnas.size() + "辆车");
            int color = ContextCompat.getColor(tvCarPrice.getContext(), R.color.mcbd__price);
            McbdSpannableStringBuilder mcbdSpan = new McbdSpannableStringBuilder();
            // McbdUtils formats the range from the series' min and max price, which is then styled
            // in the price colour, bold, at 14dp and followed by the " 万" unit, with no check on
            // the price values.
            mcbdSpan.append(McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()), new ForegroundColorSpan(color), new StyleSpan(Typeface.BOLD),
                    new AbsoluteSizeSpan(14, true))
                    .append(" 万");
            tvCarPrice.setText(mcbdSpan);

            // Both branches set layoutEmpty and tvTotalCarNum, so a later call can switch the card
            // between its filled and empty states.
            layoutEmpty.setVisibility(View.GONE);
            tvTotalCarNum.setVisibility(View.VISIBLE);
        } else {
            // 展示空
            layoutEmpty.setVisibility(View.VISIBLE);
            tvTotalCarNum.setVisibility(View.GONE);
        }
    }
}
