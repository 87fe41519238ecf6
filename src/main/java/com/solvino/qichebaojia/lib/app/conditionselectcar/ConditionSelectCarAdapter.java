package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * The serials that match the conditions: name and price; the second line counts the matching cars
 * and opens them.
 */
public class ConditionSelectCarAdapter extends SimpleBaseAdapter<ConditionSelectCarResultEntity> {

    public interface OnItemClickListener {
        void onClickSerial(SerialEntity serial);

        void onClickSelectCar(List<Long> carIdList);
    }

    private OnItemClickListener onItemClickListener;

    public ConditionSelectCarAdapter(Context context, List<ConditionSelectCarResultEntity> dataList) {
        super(context, dataList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemResource() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        final ConditionSelectCarResultEntity item = getItem(position);
        final SerialEntity serial = item.getSerial();
        TextView tvName = holder.getView(android.R.id.text1);
        TextView tvCars = holder.getView(android.R.id.text2);
        tvName.setText(serial == null ? "" : serial.getName() + "  "
                + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        tvCars.setText(CollectionUtils.size(item.getCarIdList()) + "款车型符合");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && serial != null) {
                    onItemClickListener.onClickSerial(serial);
                }
            }
        });
        tvCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickSelectCar(item.getCarIdList());
                }
            }
        });
        return convertView;
    }
}
