package com.solvino.qichebaojia.lib.app.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The serials looked at before: name and price range.
 */
public class HistorySerialListAdapter extends SimpleBaseAdapter<SerialEntity> {

    public HistorySerialListAdapter(Context context, List<SerialEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemResource() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        SerialEntity serial = getItem(position);
        TextView tvName = holder.getView(android.R.id.text1);
        TextView tvPrice = holder.getView(android.R.id.text2);
        tvName.setText(serial.getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        return convertView;
    }
}
