/*
 * Gives a RecyclerView one indicator cell per Boolean in its list, painting a cell with the orange
 * red color when its entry is true and with the black_10 color when false. setData copies the
 * caller's list into the adapter's own list, which getItemCount and onBindViewHolder then read by
 * position.
 */
package cn.callalin.drunkremind.android.lib.compare.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderIndicatorAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Owned by the adapter: setData refills it in place, so later changes to the caller's list are
     * not seen here.
     */
    List<Boolean> data = new ArrayList<>();

    public HeaderIndicatorAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Boolean> list) {
        // A null list is ignored and keeps the current entries; a non-null one replaces them all,
        // e.g. [true, false] gives two items.
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.optimus__configuration_header_indicator_hev_item, parent, false);
        return new HeaderIndicatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Boolean isInner = data.get(position);
        HeaderIndicatorViewHolder indicatorViewHolder = (HeaderIndicatorViewHolder) holder;
        // A null entry leaves the view's background as it was.
        if (isInner != null) {
            indicatorViewHolder.view.setBackgroundColor(isInner ? ContextCompat.getColor(mContext, R.color.optimus__orange_red_color)
                    : ContextCompat.getColor(mContext, R.color.optimus__black_10));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HeaderIndicatorViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public HeaderIndicatorViewHolder(View itemView) {
            super(itemView);
            // Holds the inner colored view looked up by id, not the whole item view, so only that
            // child's background is painted.
            view = itemView.findViewById(R.id.v_configuration_header_indicator_item);
        }
    }
}
