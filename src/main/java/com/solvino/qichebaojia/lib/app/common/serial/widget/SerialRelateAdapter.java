package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The serials related to this one, each opening its own page.
 */
public class SerialRelateAdapter extends SectionedBaseAdapter {
    private List<SerialEntity> data = new ArrayList<>();

    public void setData(List<SerialEntity> data) {
        this.data = data == null ? new ArrayList<SerialEntity>() : data;
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return data.get(position).getId();
    }

    @Override
    public int getSectionCount() {
        return data.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCountForSection(int section) {
        return data.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = DimensionUtils.dip2px(12);
        view.setPadding(padding, padding, padding, padding);
        final SerialEntity serial = data.get(position);
        view.setText(serial.getName() + "  " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialDetailActivity.launch(v.getContext(), serial, 0);
            }
        });
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        title.setPadding(DimensionUtils.dip2px(12), DimensionUtils.dip2px(12), 0, DimensionUtils.dip2px(8));
        title.setTextSize(16);
        title.setText("相关车系");
        return title;
    }
}
