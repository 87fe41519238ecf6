/*
 * MultiType binder for the add-car cell in guide step three: it inflates a fixed layout, looks up
 * the add view once per holder, and on each bind sets a click handler that notifies the single
 * listener given through setListener. The bound SelectCarItem's fields are never read.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.SelectCarItem;

import me.drakeet.multitype.ItemViewBinder;

public class SelectCarItemViewBinder extends ItemViewBinder<SelectCarItem, SelectCarItemViewBinder.ViewHolder> {
    private OnSelectCarListener listener;

    public void setListener(OnSelectCarListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.mcbd__buy_car_guide_three_select_car_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SelectCarItem item) {
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still fires; with none set the click does nothing.
        holder.vAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectCar();
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vAdd;

        ViewHolder(View itemView) {
            super(itemView);
            vAdd = itemView.findViewById(R.id.v_buy_car_guide_step_three_add_car);
        }
    }

    interface OnSelectCarListener {
        void onSelectCar();
    }
}
