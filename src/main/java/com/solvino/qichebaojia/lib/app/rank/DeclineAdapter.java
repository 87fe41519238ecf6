package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SeriesDeclineEntity;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.CommonSeriesItemView;

import java.util.List;

/**
 * 描述：降价榜Adapter
 */
public class DeclineAdapter extends SimpleBaseAdapter<SeriesDeclineEntity> {

    public DeclineAdapter(Context context, List<SeriesDeclineEntity> itemList) {
        super(context, itemList);
    }

    @Override
    public int getItemResource() {
        // There is no layout resource, because newItemView builds the row in code.
        return 0;
    }

    @Override
    public View newItemView(ViewGroup parent) {
        CommonSeriesItemView view = new CommonSeriesItemView(parent.getContext());
        // The extra layout holds tv_discount and tv_desc, which getItemView looks up through the
        // holder.
        view.setExtraLayout(R.layout.mcbd__rank_right_data_decline_item);
        return view;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CommonSeriesItemView layout = (CommonSeriesItemView) convertView;

        SeriesDeclineEntity seriesDeclineEntity = getItem(position);
        SerialEntity serialEntity = seriesDeclineEntity.getSeries();
        if (serialEntity != null) {
            layout.update(serialEntity.getLogoUrl(),
                    position + 1,
                    serialEntity.getName(),
                    McbdUtils.formatPriceWithW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
        } else {
            layout.update(null, position + 1, null, null);
        }

        TextView tvDecline = holder.getView(R.id.tv_discount);
        TextView tvDiscount = holder.getView(R.id.tv_desc);
        McbdSpannableStringBuilder declineStr = new McbdSpannableStringBuilder();
        // The decline is converted to 万 before formatting. For example, 25000 becomes 2.5,
        // followed by the smaller "万" suffix.
        declineStr.appendFontText(McbdUtils.formatPrice(seriesDeclineEntity.getDecline() / 10000.0), tvDecline.getContext(), R.font.din_condensed_bold);
        declineStr.appendAbsoluteSizeText("万", 12);
        tvDecline.setText(declineStr);
        // The cut is already a percentage and is rounded half up. For example, 12.5 shows as
        // "降幅13%".
        tvDiscount.setText("降幅" + Math.round(seriesDeclineEntity.getCut()) + "%");
        return convertView;
    }
}
