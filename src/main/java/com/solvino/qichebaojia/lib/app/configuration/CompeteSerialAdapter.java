/*
 * Lists competing car series for comparison against a main series. Each row is a
 * CommonSeriesItemView carrying an extra PK layout, filled with the logo, a 1-based rank, the name
 * and a price range. Tapping the row's PK text logs a "点击PK" event with the series id and opens
 * SerialCompareActivity pairing the main series with the tapped one. mainSerialId stays 0 until
 * setMainSerialId is called, so it should be set before rows can be clicked.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.CommonSeriesItemView;

import java.util.List;

/**
 * 竞品车系对比适配器
 */
public class CompeteSerialAdapter extends SimpleBaseAdapter<SerialEntity> {
    private long mainSerialId;
    private UserBehaviorStatProviderA statProvider;

    public CompeteSerialAdapter(Context context, UserBehaviorStatProviderA statProvider, List<SerialEntity> dataList) {
        super(context, dataList);
        this.statProvider = statProvider;
    }

    public void setMainSerialId(long mainSerialId) {
        this.mainSerialId = mainSerialId;
    }

    @Override
    public int getItemResource() {
        return 0;
    }

    @Override
    public View newItemView(ViewGroup parent) {
        CommonSeriesItemView itemView = new CommonSeriesItemView(parent.getContext());
        itemView.setExtraLayout(R.layout.mcbd__serial_compete_item_pk);
        return itemView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // convertView is expected to be the CommonSeriesItemView built by newItemView, and
        // tv_series_compare is found through the holder inside its extra layout.
        final CommonSeriesItemView itemView = (CommonSeriesItemView) convertView;
        final TextView tvSeriesCompare = (TextView) holder.getView(R.id.tv_series_compare);

        final SerialEntity item = getItem(position);
        // Rank is position + 1, so the first row shows 1.
        itemView.update(item.getLogoUrl(), position + 1, item.getName(), McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));
        tvSeriesCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertiesBuilder builder = new PropertiesBuilder();
                builder.putIfGtZero("serialId", item.getId());
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击PK", builder.buildProperties());

                // When the tapped row is the main series itself, -1 goes as the second id instead
                // of pairing the series with itself.
                if (mainSerialId == item.getId()) {
                    SerialCompareActivity.launch(tvSeriesCompare.getContext(), mainSerialId, -1);
                } else {
                    SerialCompareActivity.launch(tvSeriesCompare.getContext(), mainSerialId, item.getId());
                }
            }
        });
        return convertView;
    }
}
