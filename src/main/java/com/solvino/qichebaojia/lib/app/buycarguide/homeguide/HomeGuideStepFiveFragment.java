/*
 * Shows the fifth buy-car guide step as a card on the guide home pager. When its view is built it
 * creates a presenter and attaches itself as that presenter's view. It requests data, with the
 * current area code, only if the shared model holds car ids for step five. The onGetData callback
 * feeds updateData, which hides the empty placeholder and fills the card from the first returned
 * item; both error callbacks leave the card as it was. Each of the two tappable layouts logs the
 * same stat event and opens BuyCarGuideActivity, the empty one at the user's furthest step and the
 * filled one with a fixed step argument.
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
import com.solvino.qichebaojia.lib.app.buycarguide.five.ModelItem;
import com.solvino.qichebaojia.lib.app.buycarguide.five.presenter.BuyCarGuideStepFivePresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.five.view.IBuyCarGuideStepFiveView;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class HomeGuideStepFiveFragment extends BaseFragment implements IBuyCarGuideStepFiveView {

    private LinearLayout layoutEmpty;
    private ImageView ivCar;
    private TextView tvCarName;
    private TextView tvCarPrice;
    private TextView tvCarDescription;
    private RelativeLayout layoutNormal;

    /**
     * Created in initViews only after every view field has been assigned, so a callback that
     * arrives through it finds the views ready to fill.
     */
    private BuyCarGuideStepFivePresenter buyCarGuideStepFivePresenter;

    public static HomeGuideStepFiveFragment newInstance() {
        return new HomeGuideStepFiveFragment();
    }

    @Override
    public String getStatName() {
        return "五部购车tab-five";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__guide_home_step_five_frag, container, false);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent fragment must implement UserBehaviorStatProviderA; otherwise this
                // cast throws ClassCastException on click.
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(),"点击购车方案卡片");
                BuyCarGuideActivity.launch(getContext(), BuyCarGuideModel.get().getMaxStep());
            }
        });
        ivCar = (ImageView) view.findViewById(R.id.iv_car);
        tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
        tvCarPrice = (TextView) view.findViewById(R.id.tv_car_price);
        tvCarDescription = (TextView) view.findViewById(R.id.tv_car_description);

        layoutNormal = (RelativeLayout) view.findViewById(R.id.layout_normal);
        layoutNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(),"点击购车方案卡片");
                // The filled card always passes a fixed 4 as the step argument, unlike the empty
                // card, which follows getMaxStep.
                BuyCarGuideActivity.launch(getContext(), 4);
            }
        });
        buyCarGuideStepFivePresenter = new BuyCarGuideStepFivePresenter();
        buyCarGuideStepFivePresenter.setView(this);

        // Without step-five car ids no request is made, so the empty layout stays visible.
        if (CollectionUtils.isNotEmpty(BuyCarGuideModel.get().getCarIdInFive())) {
            buyCarGuideStepFivePresenter.getData(BuyCarGuideModel.get().getCarIdInFive(), AreaContext.getInstance().getCurrentAreaCode());
        }
        return view;
    }

    @Override
    protected void initData() {

    }


    private void updateData(List<ModelItem> list) {

        // A null or empty list returns early, and so does a maxStep below 4; either way the empty
        // placeholder stays shown. When the list has several items, only the first is used.
        if (!CollectionUtils.isNotEmpty(list) || BuyCarGuideModel.get().getMaxStep() < 4) {
            return;
        }

        layoutEmpty.setVisibility(View.GONE);

        ModelItem item = list.get(0);
        ImageUtils.displayImage(ivCar, item.getCarPriceEntity().getModel().getSerialLogoUrl());
        tvCarName.setText(item.getCarPriceEntity().getModel().getSerialName());
        tvCarDescription.setText(item.getCarPriceEntity().getModel().getYear() + "款 " + item.getCarPriceEntity().getModel().getName());

        McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
        int priceColor = ContextCompat.getColor(tvCarPrice.getContext(), R.color.mcbd__price);
        // A positive down payment shows as a label plus the amount from formatPriceWithOutW, drawn
        // in the price color, bold at 14dp, followed by " 万". Zero or a negative value falls back
        // to the no-quote text.
        if (item.getDownPayment() > 0) {
            builder.append("贷款购车首付：")
                    .append(McbdUtils.formatPriceWithOutW(item.getDownPayment()), new ForegroundColorSpan(priceColor), new AbsoluteSizeSpan(14, true), new StyleSpan(Typeface.BOLD))
                    .appendColorText(" 万", priceColor);
        } else {
            builder.append("暂无报价");
        }
        tvCarPrice.setText(builder);
    }

    @Override
    public void onGetData(List<ModelItem> data) {
        updateData(data);
    }

    /**
     * Errors are ignored, so the card keeps whatever it last displayed.
     */
    @Override
    public void onGetDataNetError(int code, String msg) {

    }

    @Override
    public void onGetDataNetError(String msg) {

    }
}
