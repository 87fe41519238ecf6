package com.solvino.qichebaojia.lib.app.recognitioncarbyimage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageItem;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The serials a photo was recognised as, and last a row to take another photo.
 */
public class RecognitionResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onSerialItemClick(SerialEntity serial);

        void onBottomItemClick();
    }

    private final List<GetCarByImageItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<GetCarByImageItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvName = holder.itemView.findViewById(android.R.id.text1);
        TextView tvPrice = holder.itemView.findViewById(android.R.id.text2);
        if (position == data.size()) {
            tvName.setText("没有想找的，再去拍一次");
            tvPrice.setText(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onBottomItemClick();
                    }
                }
            });
            return;
        }
        final SerialEntity serial = data.get(position).getSerial();
        tvName.setText(serial == null ? null : serial.getName());
        tvPrice.setText(serial == null ? null : McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && serial != null) {
                    onItemClickListener.onSerialItemClick(serial);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }
}
