/*
 * Binds the add-car row of a multitype list: it inflates the row layout, finds the add view, and
 * calls the listener set through setListener when that view is tapped. The bound SelectCarItem's
 * contents are not used.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 选车组件
 */
public class SelectCarItemViewBinder extends ItemViewBinder<SelectCarItem, SelectCarItemViewBinder.ViewHolder> {

    /**
     * Set after construction; while it is null, taps on the add view do nothing.
     */
    private OnSelectCarListener listener;

    public void setListener(OnSelectCarListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_four_select_car_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SelectCarItem item) {
        // The field is read at tap time, so a listener set after binding still receives taps.
        holder.vAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectCar();
                }
            }
        });
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnSelectCarListener {
        void onSelectCar();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vAdd;

        ViewHolder(View itemView) {
            super(itemView);

            vAdd = itemView.findViewById(R.id.v_buy_car_guide_step_four_add_car);
        }
    }
}
