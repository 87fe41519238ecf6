package cn.callalin.drunkremind.android.lib.buycar;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The hot-sale row of the car list: a title and the ranked series; a tap on one reports it.
 */
public class SaleRankBinder extends ItemViewBinder<SaleRankItem, SaleRankBinder.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SeriesSaleRankEntity entity, int position);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SaleRankItem item) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        layout.removeAllViews();
        TextView title = new TextView(layout.getContext());
        title.setText((item.getCityName() != null ? item.getCityName() : "") + "热销排行");
        layout.addView(title);
        for (int i = 0; i < item.getItems().size(); i++) {
            final SeriesSaleRankEntity entity = item.getItems().get(i);
            final int position = i;
            TextView row = new TextView(layout.getContext());
            row.setText((i + 1) + ". " + entity.getBrandName() + " " + entity.getSeriesName());
            row.setPadding(0, title.getPaddingTop() + 8, 0, 8);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entity, position);
                    }
                }
            });
            layout.addView(row);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
