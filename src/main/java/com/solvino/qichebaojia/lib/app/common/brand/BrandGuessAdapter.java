/*
 * Binds a list of SerialEntity items into a RecyclerView; each row shows a logo, a name and an
 * ask-price control. The first three positions are laid out left, centred and right, and the two
 * outer ones get a 15 dp edge margin. Taps on the row or on the ask-price view go to the
 * OnGuessItemClickListener given to the constructor, together with the entity and its position.
 * setData only swaps the list reference, so the caller must notify the adapter afterwards.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

public class BrandGuessAdapter extends RecyclerView.Adapter<BrandGuessAdapter.ItemHolder> {
    /**
     * The list shown by the adapter. It is replaced as a whole by setData and is read by position
     * in onBindViewHolder.
     */
    private List<SerialEntity> list;
    /**
     * May be null, so both click handlers check it before calling.
     */
    private OnGuessItemClickListener listener;

    public BrandGuessAdapter(OnGuessItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SerialEntity> list) {
        // Stores the reference without copying it or notifying, so callers follow this with
        // notifyDataSetChanged, as BrandIntroductionHeaderView.updateData does.
        this.list = list;
    }

    /**
     * Positions 0, 1 and 2 each get their own view type so that their margins and gravity are
     * never carried into a holder shown at another position.
     */
    @Override
    public int getItemViewType(int position) {
        // Every position from 3 onward maps to type 3; for example, position 7 gives 3. Those
        // holders are only recycled among themselves.
        return position < 3 ? position : 3;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View root = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.mcbd__brand_guess_layout, parent, false);
        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SerialEntity entity = list.get(position);
        // Only positions 0 to 2 are adjusted; later positions keep the inflated layout's gravity
        // and margins.
        if (position == 0) {
            holder.rootView.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.carItemView.getLayoutParams();
            layoutParams.leftMargin = DimensionUtils.dip2px(15.0F);
            holder.carItemView.setLayoutParams(layoutParams);
        } else if (position == 1) {
            // Only horizontal gravity is set here, so the root's vertical gravity stays as
            // inflated.
            holder.rootView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        } else if (position == 2) {
            holder.rootView.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.carItemView.getLayoutParams();
            layoutParams.rightMargin = DimensionUtils.dip2px(15.0F);
            holder.carItemView.setLayoutParams(layoutParams);
        }
        ImageUtils.displayImage(holder.ivCar, entity.getLogoUrl());

        holder.tvCarName.setText(entity.getName());
        // Listeners are recreated on every bind so that each closure captures the entity and
        // position of the current bind, not those of an earlier one.
        holder.tvAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAskPriceClick(v, entity, position);
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(list);
    }

    /**
     * Looks up the child views once per holder so binding does not search the layout again.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView ivCar;//车型
        TextView tvCarName;//车辆名称
        TextView tvAskPrice;//询底价
        LinearLayout carItemView;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            carItemView = (LinearLayout) itemView.findViewById(R.id.carItemView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvAskPrice = (TextView) itemView.findViewById(R.id.tv_ask_price);
        }
    }

    public interface OnGuessItemClickListener {
        //询底价
        void onAskPriceClick(View v, SerialEntity item, int position);

        //item点击
        void onItemClick(View v, SerialEntity item, int position);
    }
}
