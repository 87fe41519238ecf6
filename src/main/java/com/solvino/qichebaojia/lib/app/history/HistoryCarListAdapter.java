package com.solvino.qichebaojia.lib.app.history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The cars looked at before: serial and car name, and the guide price.
 */
public class HistoryCarListAdapter extends SimpleBaseAdapter<CarEntity> {

    public HistoryCarListAdapter(Context context, List<CarEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemResource() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CarEntity car = getItem(position);
        TextView tvName = holder.getView(android.R.id.text1);
        TextView tvPrice = holder.getView(android.R.id.text2);
        tvName.setText(car.getSerialName() + " " + car.getYear() + " " + car.getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(car.getPrice()));
        return convertView;
    }
}
