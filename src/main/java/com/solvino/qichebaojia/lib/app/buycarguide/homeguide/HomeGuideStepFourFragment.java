/*
 * Shows the fourth buy-car guide step as a card on the guide home pager, summarizing price quotes
 * for the cars the user picked. When its view is built it merges the shared model's selected
 * step-three car ids with its step-four car ids. It trims and de-duplicates that list, then asks
 * the presenter for model prices in the current area. The onGetModelPrice callback passes the
 * result to updateData, which hides the empty placeholder, shows how many cars came back and fills
 * the card from the first entity. The two tappable layouts log the same stat event and open
 * BuyCarGuideActivity, the empty one at the furthest step and the filled one with a fixed step
 * argument.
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
import com.solvino.qichebaojia.lib.app.buycarguide.four.presenter.BuyCarGuideStepFourPresenter;
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideStepFourFragment extends BaseFragment implements IBuyCarGuideStepFourView {

    private LinearLayout layoutEmpty;
    private ImageView ivCar;
    private TextView tvCarName;
    private TextView tvCarPrice;
    private TextView tvTotalCarNum;
    private TextView tvCarDescription;
    private RelativeLayout layoutNormal;

    private BuyCarGuideStepFourPresenter buyCarGuideStepFourPresenter;

    public static HomeGuideStepFourFragment newInstance() {
        return new HomeGuideStepFourFragment();
    }

    @Override
    public String getStatName() {
        return "五部购车tab-four";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__guide_home_step_four_frag, container, false);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(),"点击询价议价卡片");
                BuyCarGuideActivity.launch(getContext(), BuyCarGuideModel.get().getMaxStep());
            }
        });
        ivCar = (ImageView) view.findViewById(R.id.iv_car);
        tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
        tvCarPrice = (TextView) view.findViewById(R.id.tv_car_price);
        tvTotalCarNum = (TextView) view.findViewById(R.id.tv_total_car_num);
        tvCarDescription = (TextView) view.findViewById(R.id.tv_car_description);
        layoutNormal = (RelativeLayout) view.findViewById(R.id.layout_normal);
        layoutNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(),"点击询价议价卡片");
                // The filled card always passes a fixed 3 as the step argument, while the empty
                // card follows getMaxStep.
                BuyCarGuideActivity.launch(getContext(), 3);
            }
        });
        buyCarGuideStepFourPresenter = new BuyCarGuideStepFourPresenter();
        buyCarGuideStepFourPresenter.setView(this);
        BuyCarGuideModel m = BuyCarGuideModel.get();
        // Step-three ids come before step-four ids, so when trimming is needed the step-three
        // selections are the ones kept.
        List<Long> carIdlist = new ArrayList<>();
        carIdlist.addAll(m.getSelectedCarIdInThree());
        carIdlist.addAll(m.getCarIdInFour());
        int max = 25;
        // 多于25个时只取前面25个
        List<Long> tmp = carIdlist.size() > max? carIdlist.subList(0, max):carIdlist;
        List<Long> lastIdlist = Observable.fromIterable(tmp).distinct().take(max).toList().blockingGet();
        // If both sources were empty, no request is made and the empty placeholder stays.
        if (CollectionUtils.isNotEmpty(lastIdlist)){
            buyCarGuideStepFourPresenter.getModelPrice(lastIdlist,AreaContext.getInstance().getCurrentAreaCode(),false, false);
        }
        return view;
    }

    @Override
    protected void initData() {

    }

    public void updateData(List<CarPriceEntity> data) {

        // Returns early on a null or empty list, or when maxStep is below 3, leaving the
        // placeholder visible.
        if (!CollectionUtils.isNotEmpty(data) || BuyCarGuideModel.get().getMaxStep() < 3) {
            return;
        }

        layoutEmpty.setVisibility(View.GONE);

        // The count is the number of price entities returned, which may differ from the number of
        // ids requested.
        int totalCount = data.size();

        tvTotalCarNum.setText("共" + totalCount + "辆车");

        CarPriceEntity entity = data.get(0);
        ImageUtils.displayImage(ivCar, entity.getModel().getSerialLogoUrl());
        tvCarName.setText(entity.getModel().getSerialName());
        tvCarDescription.setText(entity.getModel().getYear() + "款 " + entity.getModel().getName());
        McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
        int priceColor = ContextCompat.getColor(tvCarPrice.getContext(), R.color.mcbd__price);
        // The local dealer price wins when it is positive. Otherwise the national dealer price is
        // used, and if neither is positive the no-quote text is shown. Example: local 0 and
        // national 12.5 yields the national label, then the amount from formatPriceWithOutW, then
        // " 万".
        if (entity.getLocalDealerPrice() > 0) {
            builder.append("本地最低价：")
                    .append(McbdUtils.formatPriceWithOutW(entity.getLocalDealerPrice()), new ForegroundColorSpan(priceColor), new AbsoluteSizeSpan(14, true), new StyleSpan(Typeface.BOLD))
                    .appendColorText(" 万", priceColor);
        } else if (entity.getNationalDealerPrice() > 0) {
            builder.append("全国最低价：")
                    .append(McbdUtils.formatPriceWithOutW(entity.getNationalDealerPrice()), new ForegroundColorSpan(priceColor), new AbsoluteSizeSpan(14, true), new StyleSpan(Typeface.BOLD))
                    .appendColorText(" 万", priceColor);
        } else {
            builder.append("暂无报价");
        }
        tvCarPrice.setText(builder);
    }

    @Override
    public void onGetModelPrice(List<CarPriceEntity> data, boolean cache) {
        updateData(data);
    }

    /**
     * Both error callbacks do nothing, so a failed request leaves the card unchanged.
     */
    @Override
    public void onGetModelPriceNetError(int code, String msg, boolean cache) {

    }

    @Override
    public void onGetModelPriceNetError(String msg, boolean cache) {

    }
}
