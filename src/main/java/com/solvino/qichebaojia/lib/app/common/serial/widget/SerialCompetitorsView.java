/*
 * Hosts a horizontal strip of SerialEntity items and binds each one as either an ad card or a
 * series card. An entry counts as an ad when its extra object is an AdItemHandler: binding it
 * fires the ad's view event, and tapping it fires the ad's click statistic. A series card shows
 * the name, the logo and the price range. Its compare button opens a comparison between the
 * current serial id and that series, and tapping the card opens the series detail. The owner fills
 * the strip through the getter and supplies the stat provider and the current series through the
 * two setters.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.configuration.SerialCompareActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.List;

public class SerialCompetitorsView extends FrameLayout {

    /**
     * The adapter and the click listener are installed once in init; the data arrives later
     * through getHevSerialCompete().setData.
     */
    private HorizontalElementView<SerialEntity> hevSerialCompete;

    private UserBehaviorStatProviderA statProvider;
    /**
     * The current series id, used as the first side of a comparison; it stays 0 until
     * setCurrentSerial is called.
     */
    private long serialId;

    public SerialCompetitorsView(Context context) {
        this(context, null);
    }

    public SerialCompetitorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialCompetitorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with attachToRoot true, so the layout's views become children of this frame.
        LayoutInflater.from(context).inflate(R.layout.mcbd__serial_detail_compete_serials, this, true);
        hevSerialCompete = findViewById(R.id.hev_serial_detail_compete);

        hevSerialCompete.setAdapter(new HorizontalElementView.HEMAdapter<SerialEntity>() {
            @Override
            public void getView(View convertView, SerialEntity model, final int position) {
                ImageView ivItemImage = convertView.findViewById(R.id.iv_serial_detail_compete_item_image);
                TextView tvItemTitle = convertView.findViewById(R.id.tv_serial_detail_compete_item_title);
                TextView tvItemPrice = convertView.findViewById(R.id.tv_serial_detail_compete_item_price);
                TextView tvAdLabel = convertView.findViewById(R.id.tv_serial_detail_compete_item_ad_label);
                final TextView tvSeriesCompare = convertView.findViewById(R.id.tv_series_compare);
                if (model != null) {
                    // The ad marker check: a SerialEntity carrying an AdItemHandler is drawn from
                    // the ad's fields instead of its own.
                    if (model.getExtraObject() instanceof AdItemHandler) {
                        AdItemHandler adItemHandler = (AdItemHandler) model.getExtraObject();
                        // This fires on every bind of the item, so each rebind records another
                        // view event.
                        adItemHandler.fireViewEvent();

                        tvAdLabel.setText(adItemHandler.getLabel());
                        // INVISIBLE rather than GONE keeps the label's space, so ad and series
                        // cards line up.
                        tvAdLabel.setVisibility(TextUtils.isEmpty(adItemHandler.getLabel()) ? INVISIBLE : VISIBLE);
                        tvItemTitle.setText(adItemHandler.getContentTitle());
                        tvItemPrice.setText(adItemHandler.getSubTitleValue());
                        ImageUtils.displayImage(ivItemImage, adItemHandler.getIcon(),ImageUtils.DEFAULT_PLACEHOLDER);
                        tvSeriesCompare.setText("查看");
                    } else {
                        tvAdLabel.setVisibility(INVISIBLE);
                        tvItemTitle.setText(model.getName());
                        ImageUtils.displayImage(ivItemImage, model.getLogoUrl());
                        // The price range is built from the minimum and maximum prices.
                        tvItemPrice.setText(McbdUtils.formatPriceWithW(model.getMinPrice(), model.getMaxPrice()));

                        tvSeriesCompare.setText("对比");
                        tvSeriesCompare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The series is looked up in the view's current list at click
                                // time, using the position captured when the item was bound.
                                SerialEntity targetSerial = hevSerialCompete.getList().get(position);
                                // The current series from setCurrentSerial is compared against the
                                // tapped one.
                                SerialCompareActivity.launch(tvSeriesCompare.getContext(), serialId, targetSerial.getId());

                                PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
                                propertiesBuilder.putIfGtZero("serialId", targetSerial.getId());
                                UserBehaviorStatisticsUtils.onEvent(statProvider,
                                        "点击对比",
                                        "可能感兴趣的车",
                                        propertiesBuilder.buildProperties());
                            }
                        });
                    }
                }
            }
        });

        hevSerialCompete.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View view, List<SerialEntity> list, SerialEntity clickSerialEntity, int position) {
                try {
                    // The click statistic is recorded only for series entries and only when a stat
                    // provider is set.
                    if (statProvider != null && clickSerialEntity != null
                            && !(clickSerialEntity.getExtraObject() instanceof AdItemHandler)) {
                        UserBehaviorStatisticsUtils.onEventClickSeries(
                                statProvider,
                                "可能感兴趣的车",
                                clickSerialEntity.getId());
                    }
                    if (clickSerialEntity != null) {
                        if (clickSerialEntity.getExtraObject() instanceof AdItemHandler) {
                            AdItemHandler adItemHandler = (AdItemHandler) clickSerialEntity.getExtraObject();
                            adItemHandler.fireClickStatistic();
                        } else {
                            // This calls hashCode on statProvider, so a null provider throws here;
                            // the catch below logs it and the detail screen is not opened.
                            OrderEntrancePage1Tracker.getInstance().pushPageToStack1(
                                    statProvider.hashCode(),
                                    EntrancePage.First.CXIY_JZCX);
                            // The detail screen is launched from whichever activity the config
                            // reports as current, rather than from this view's context.
                            SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), clickSerialEntity, -1);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the click is logged and swallowed, so a tap never
                    // propagates an exception.
                    LogUtils.debugThrowable("Exception", e);
                }
            }
        });
    }

    public HorizontalElementView<SerialEntity> getHevSerialCompete() {
        return hevSerialCompete;
    }

    /**
     * Both handlers read this at click time, so it has to be set before the user taps.
     */
    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    public void setCurrentSerial(long serialId) {
        this.serialId = serialId;
    }

}
