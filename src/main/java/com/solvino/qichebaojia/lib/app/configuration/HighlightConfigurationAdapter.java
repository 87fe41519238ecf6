package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.network.response.HighlightConfigurationRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A serial's highlights in a four-column grid: standard, optional and recommended, each under a
 * full-width title.
 */
public class HighlightConfigurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SPAN_COUNT = 4;

    private final Context context;
    private final long serialId;
    /** Titles are kept as Strings, highlights as they came. */
    private final List<Object> rows = new ArrayList<>();

    public HighlightConfigurationAdapter(Context context, long serialId) {
        this.context = context;
        this.serialId = serialId;
    }

    public void setData(HighlightConfigurationRsp rsp) {
        rows.clear();
        if (rsp != null) {
            addSection("标配亮点", rsp.standardList);
            addSection("选配亮点", rsp.optionList);
            addSection("推荐亮点", rsp.recommendList);
        }
        notifyDataSetChanged();
    }

    private void addSection(String title, List<?> items) {
        if (items != null && !items.isEmpty()) {
            rows.add(title);
            rows.addAll(items);
        }
    }

    public int getSpanSize(int position) {
        return position < rows.size() && rows.get(position) instanceof String ? SPAN_COUNT : 1;
    }

    /** No row of this list is covered by a mask. */
    public boolean shouldShowMask() {
        return false;
    }

    public boolean shouldShowMask(int position) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        String text;
        if (row instanceof Map) {
            Object name = ((Map<?, ?>) row).get("name");
            text = name == null ? "" : name.toString();
        } else {
            text = String.valueOf(row);
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
