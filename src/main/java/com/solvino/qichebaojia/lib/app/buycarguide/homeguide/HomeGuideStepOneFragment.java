/*
 * Fills a home-page card that summarises the first step of the car-buying guide from the shared
 * BuyCarGuideModel, and opens BuyCarGuideActivity when the card is tapped. initViews looks up the
 * views, then picks a display mode from the model's group number: one recommendation label, a
 * price range with up to two purpose labels, or a placeholder. getPriceText turns the model's min
 * and max price into a label, using the bounds published by BuyCarGuideStepOneFragment. The model
 * is read only while the views are built and initData does nothing, so the card keeps what it
 * showed at that time.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.one.BuyCarGuideStepOneFragment;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

public class HomeGuideStepOneFragment extends BaseFragment {
    /**
     * The clickable card view with id rootView, not the inflated root that initViews returns; the
     * local variable of the same name in initViews shadows this field.
     */
    private View rootView;
    private TextView tvRecommend;
    private TextView tvPrice;
    private TextView tvPurposeOne;
    private TextView tvPurposeTwo;
    private View layoutTag;
    private View tvNone;

    public static HomeGuideStepOneFragment newInstance() {
        return new HomeGuideStepOneFragment();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mcbd__guide_home_step_one_frag, container, false);
        tvRecommend = (TextView) rootView.findViewById(R.id.tv_recommend);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPurposeOne = (TextView) rootView.findViewById(R.id.tv_purpose_one);
        tvPurposeTwo = (TextView) rootView.findViewById(R.id.tv_purpose_two);
        this.rootView = rootView.findViewById(R.id.rootView);
        layoutTag = rootView.findViewById(R.id.ll_tag);
        tvNone = rootView.findViewById(R.id.tv_none);

        // A group number of zero or below falls back on price: a max price of zero or more still
        // shows the price tag, and a negative one shows tvNone. Values above 2 match no branch and
        // leave every view as the layout declares it.
        if (BuyCarGuideModel.get().getGroupNumberInOne() <= 0) {
            if (BuyCarGuideModel.get().getMaxPrice() >= 0) {
                showGroupTwoTag();
            } else {
                // 不展示标签
                layoutTag.setVisibility(View.GONE);
                tvNone.setVisibility(View.VISIBLE);
            }
        } else if (BuyCarGuideModel.get().getGroupNumberInOne() == 1) {
            showGroupOneTag();
        } else if (BuyCarGuideModel.get().getGroupNumberInOne() == 2) {
            showGroupTwoTag();
        }

        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the parent fragment to implement UserBehaviorStatProviderA; any
                // other parent makes this tap throw ClassCastException.
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(), "点击明确需求卡片");
                // This card passes 0, the second card passes 1, and the third passes 2 or the
                // model's max step.
                BuyCarGuideActivity.launch(getContext(), 0);
            }
        });

        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "五部购车tab-one";
    }

    private void showGroupOneTag() {
        // Only the recommendation label is shown; the price and purpose views are not touched and
        // keep their layout visibility.
        tvRecommend.setText(BuyCarGuideModel.get().getRecommendInOne().getLabel());
        tvRecommend.setVisibility(View.VISIBLE);
        layoutTag.setVisibility(View.VISIBLE);
        tvNone.setVisibility(View.GONE);
    }

    private void showGroupTwoTag() {
        String priceText = getPriceText(BuyCarGuideModel.get().getMinPrice(), BuyCarGuideModel.get().getMaxPrice());

        // An empty price text hides the whole tag row and shows tvNone instead, yet the purpose
        // views below are still filled.
        if (StringUtils.isNotEmpty(priceText)) {
            // 设置并展示
            tvPrice.setText(priceText);
            tvPrice.setVisibility(View.VISIBLE);
            layoutTag.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.GONE);
        } else {
            // 不展示标签
            layoutTag.setVisibility(View.GONE);
            tvNone.setVisibility(View.VISIBLE);
        }
        // At most two purpose labels are shown: index 0 when the list has one or more entries, and
        // index 1 when it has two or more; later entries are dropped.
        if (CollectionUtils.size(BuyCarGuideModel.get().getPurposeInOne()) > 0) {
            tvPurposeOne.setText(BuyCarGuideModel.get().getPurposeInOne().get(0).getLabel());
            tvPurposeOne.setVisibility(View.VISIBLE);
        } else {
            tvPurposeOne.setVisibility(View.GONE);
        }
        if (CollectionUtils.size(BuyCarGuideModel.get().getPurposeInOne()) > 1) {
            tvPurposeTwo.setText(BuyCarGuideModel.get().getPurposeInOne().get(1).getLabel());
            tvPurposeTwo.setVisibility(View.VISIBLE);
        } else {
            tvPurposeTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Prices are compared against the step-one bounds min and max, and a to equal to either bound
     * means no upper limit. With from=10 and to=20 both strictly inside the bounds, the first
     * three branches fail and the fourth yields "10-20万"; from=min with to=20 yields "20万以下";
     * from=10 with to=max yields "10万以上".
     */
    private String getPriceText(long from, long to) {
        long min = BuyCarGuideStepOneFragment.getMMin();
        long max = BuyCarGuideStepOneFragment.getMMax();

        if (from == min && (to == min || to == max)) {
            return "全部价格";
        } else if (from == min) {
            return to + "万以下";
        } else if (to == min || to == max) {
            return from + "万以上";
        } else if (from > min && to < max) {
            return from + "-" + to + "万";
        } else {
            // Reached only when from is below min or to is above max; the empty result makes
            // showGroupTwoTag hide the tag row.
            return "";
        }
    }
}
