package com.solvino.qichebaojia.lib.app.buycarguide.two;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.util.List;

import adapter.SimpleListAdapter;

/**
 * 任务二的车系结果列表
 */
public class ResultAdapter extends SimpleListAdapter<DnaResultItem> {

    public ResultAdapter(Context context, List<DnaResultItem> items) {
        super(context, items);
    }

    @Override
    public View getItemView(DnaResultItem item, int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setText(item.getSerial() != null ? item.getSerial().getName() : null);
        return textView;
    }
}
