/*
 * Binds ranked car-series rows for a sales or popularity list. Each row shows the series logo, a
 * rank, the name and a price range from its SerialEntity. A count column beside them carries the
 * same caption on every row.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SeriesRankEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.CommonSeriesItemView;

import java.util.List;

public class VolumePopularityAdapter extends SimpleBaseAdapter<SeriesRankEntity> {

    /**
     * The caption shown next to every row's count, fixed when the adapter is built.
     */
    private String rightDesc;

    public VolumePopularityAdapter(Context context, List<SeriesRankEntity> list, String rightDesc) {
        super(context, list);
        this.rightDesc = rightDesc;
    }

    @Override
    public int getItemResource() {
        return 0;
    }

    @Override
    public View newItemView(ViewGroup parent) {
        // Each row is a CommonSeriesItemView with the rank data layout added as its extra section.
        CommonSeriesItemView view = new CommonSeriesItemView(parent.getContext());
        view.setExtraLayout(R.layout.mcbd__rank_right_data_item);
        return view;
    }

    @Override
    public View getItemView(int position, View recycleView, ViewHolder vh) {

        // The cast holds because newItemView always creates a CommonSeriesItemView.
        CommonSeriesItemView commonSeriesItemView = (CommonSeriesItemView) recycleView;
        SeriesRankEntity entity = getItem(position);
        SerialEntity serialEntity = entity.getSeries();
        if (serialEntity != null) {
            // The rank is the list position plus one, so the first entry shows 1.
            commonSeriesItemView.update(serialEntity.getLogoUrl(),
                    position + 1,
                    serialEntity.getName(),
                    McbdUtils.formatPriceWithW(serialEntity.getMinPrice(), serialEntity.getMaxPrice())
            );
        } else {
            // Without a series the row still shows its rank, with no logo, name or price.
            commonSeriesItemView.update(null, position + 1, null, null);
        }

        TextView tvCount = (TextView) vh.getView(R.id.tv_count);
        TextView tvDesc = (TextView) vh.getView(R.id.tv_desc);

        tvCount.setText(String.valueOf(entity.getCount()));
        // The count still comes from the entity even when it has no series.
        tvDesc.setText(rightDesc);

        return recycleView;
    }

}
