package com.solvino.qichebaojia.lib.app.suv;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The hot SUVs in order: rank and name, and the price range.
 */
public class SUVHotAdapter extends SimpleBaseAdapter<SerialEntity> {

    public SUVHotAdapter(Context context) {
        super(context, null);
    }

    public void setData(List<SerialEntity> list) {
        dataList.clear();
        addData(list);
    }

    public void addData(List<SerialEntity> list) {
        if (list != null) {
            dataList.addAll(list);
        }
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
        tvName.setText((position + 1) + ". " + serial.getName());
        tvPrice.setText(McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        return convertView;
    }
}
