package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.V2DealerEntityCompat;

import java.util.List;

/**
 * The dealers to pick from, by name.
 */
public class SelectDealerAdapter extends SimpleBaseAdapter<V2DealerEntityCompat> {

    public SelectDealerAdapter(Context context, List<V2DealerEntityCompat> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemResource() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tvName = holder.getView(android.R.id.text1);
        tvName.setText(getItem(position).getDealerName());
        return convertView;
    }
}
