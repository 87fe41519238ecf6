/*
 * Shows one card of the DNA recommendation pager, built from a DnaResultItem and its position
 * passed through the fragment arguments. initVariables restores both values, initViews inflates
 * the card and finds its widgets, and initData fills it in one of two ways. When the serial
 * carries an AdItemHandler as its extra object, the card shows the ad's image, title, subtitle and
 * label, and clicks are reported to the handler. Otherwise the card shows the serial's logo, name,
 * level, description and lowest dealer price, and links to the serial detail page and a price
 * inquiry.
 */
package com.solvino.qichebaojia.lib.app.dna.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

public class DnaResultItemFragment extends BaseFragment {

    public static final String EXTRA_SERIAL = "serial";
    public static final String EXTRA_POSITION = "position";

    /**
     * Both are restored in initVariables from the arguments. entity must be non-null and hold a
     * serial before initData runs.
     */
    private DnaResultItem entity;
    private int position;

    private RelativeLayout layoutCarInfo;
    private ImageView ivIcon;

    private TextView tvAdLabel;

    private TextView tvShowName;
    private TextView tvSequence;
    private TextView tvDescription;
    private TextView tvPriceLabel;
    private TextView tvPrice;
    private TextView tvLevel;

    private TextView btnQuery;

    /**
     * The item is stored as a Serializable, so DnaResultItem must be serializable for the
     * arguments to be saved. position is the zero-based index in the result list.
     */
    public static DnaResultItemFragment newInstance(DnaResultItem entity, int position) {
        DnaResultItemFragment fragment = new DnaResultItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SERIAL, entity);
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__helpfiltercar_dnaresult_item, container, false);
        layoutCarInfo = (RelativeLayout) view.findViewById(R.id.layoutCarInfo);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvAdLabel = (TextView) view.findViewById(R.id.tvAdLabel);
        tvShowName = (TextView) view.findViewById(R.id.tvShowName);
        tvSequence = (TextView) view.findViewById(R.id.tvSequence);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        // The price label field is bound to the tvLowest id. It is hidden on ad cards and shown on
        // serial cards.
        tvPriceLabel = (TextView) view.findViewById(R.id.tvLowest);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        btnQuery = (TextView) view.findViewById(R.id.btnQuery);
        setUserVisibleHint(true);
        return view;
    }

    @Override
    public void initData() {
        // Position is zero-based, so the first card, at position 0, reads NO.1.
        tvSequence.setText("NO." + (position + 1));
        // Lets a long description scroll inside its TextView instead of being cut off.
        tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (entity.getSerial().getExtraObject() instanceof AdItemHandler) {
            final AdItemHandler adItemHandler = (AdItemHandler) entity.getSerial().getExtraObject();
            // The ad's view event fires each time initData runs for this card.
            adItemHandler.fireViewEvent();
            // getFirstImage may be null, in which case a null image address is passed to the image
            // loader.
            ImageUtils.displayImage(ivIcon, adItemHandler.getFirstImage() != null ? adItemHandler.getFirstImage().getImage() : null);

            tvDescription.setText(adItemHandler.getSubTitleValue());
            tvAdLabel.setText(adItemHandler.getLabel());
            tvAdLabel.setVisibility(StringUtils.isEmpty(adItemHandler.getLabel()) ? View.INVISIBLE : View.VISIBLE);
            // Ads carry no price or level, so the price label is hidden and both texts are
            // cleared.
            tvPriceLabel.setVisibility(View.INVISIBLE);
            tvPrice.setText(null);
            tvLevel.setText(null);
            tvShowName.setText(adItemHandler.getContentTitle());
            btnQuery.setText("立即查看");
            // One listener serves both the card body and the button, so on an ad card either click
            // only records the ad click statistic.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adItemHandler.fireClickStatistic();
                }
            };
            layoutCarInfo.setOnClickListener(listener);
            btnQuery.setOnClickListener(listener);
        } else {
            ImageUtils.displayImage(ivIcon, entity.getSerial().getLogoUrl());
            tvAdLabel.setVisibility(View.INVISIBLE);
            tvDescription.setText(entity.getSerial().getDescription());
            tvPriceLabel.setVisibility(View.VISIBLE);
            tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinDealerPrice()));
            tvLevel.setText(entity.getSerial().getLevel());
            tvShowName.setText(entity.getSerial().getName());
            btnQuery.setText("问问本地价");
            layoutCarInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the series click against the parent fragment, which must implement
                    // UserBehaviorStatProvider, then opens the serial detail page with 0 as its
                    // last argument.
                    UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProvider) getParentFragment(), entity.getSerial().getId());

                    SerialDetailActivity.launch(getActivity(), entity.getSerial().getId(), 0);
                }
            });
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    queryLocalDealer();
                }
            });
        }
    }

    /**
     * Records the inquiry with the serial id, zero for the two following ids and the BNXCY
     * second-level entrance. It then marks TpcManager that a landing may follow and opens
     * AskPriceActivity for a serial-price order from the same entrance.
     */
    private void queryLocalDealer() {
        UserBehaviorStatisticsUtils.onEventClickInquiry((UserBehaviorStatProvider) getParentFragment(), "点击问问本地价", OrderType.GET_SERIAL_PRICE, entity.getSerial().getId(), 0L, 0L, null, EntrancePage.Second.BNXCY.entrancePage);
        TpcManager.getInstance().setMaybeToLanding(true);
        AskPriceActivity.launch(
                getActivity(), OrderType.GET_SERIAL_PRICE,
                EntrancePage.Second.BNXCY.entrancePage,
                entity.getSerial().getId());
    }

    @Override
    public void initVariables(Bundle bundle) {
        entity = (DnaResultItem) bundle.getSerializable(EXTRA_SERIAL);
        position = bundle.getInt(EXTRA_POSITION);
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public String getStatName() {
        return "DNA结果推荐页Item";
    }
}
