/*
 * Binds one car-model header cell: the title joins series name, model year and model name. Three
 * click targets forward to the listeners the adapter passes in. Each update call replaces the
 * previous click listeners, so a recycled holder always reports the entity it was bound to last.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

/**
 * 顶部车型item ViewHolder
 */

class ConfigurationHeaderCellViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private ImageView ivRemove;
    private TextView tvPinCar;


    ConfigurationHeaderCellViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_header_cell_item_title);
        ivRemove = (ImageView) itemView.findViewById(R.id.iv_configuration_header_cell_item_remove);
        tvPinCar = (TextView) itemView.findViewById(R.id.tv_pin_car);
    }

    void update(final CarEntity entity, boolean pinned,
                final ConfigurationHeaderCellAdapter.OnRemoveListener onRemoveListener,
                final ConfigurationHeaderCellAdapter.OnItemClickListener onItemClickListener) {

        // String concatenation turns a null field into the text "null" rather than failing.
        tvTitle.setText(entity.getSerialName() + " " + entity.getYear() + "款 " + entity.getName());
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRemoveListener != null) {
                    onRemoveListener.onRemove(ivRemove, entity, getHolderPosition());
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickCar(tvTitle, entity, getHolderPosition());
                }
            }
        });

        // The selected state doubles as the pinned flag. The pin click below reads isSelected at
        // tap time to choose between onUnpinCar and onPinCar.
        tvPinCar.setSelected(pinned);
        tvPinCar.setText(pinned ? "已钉住" : "钉在最左");
        tvPinCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    if (tvPinCar.isSelected()) {
                        onItemClickListener.onUnpinCar(tvPinCar, entity);
                    } else {
                        onItemClickListener.onPinCar(tvPinCar, entity, getHolderPosition());
                    }
                }
            }
        });

    }

    /**
     * Falls back to 0 when the holder has no adapter position. Listeners therefore never receive
     * NO_POSITION (-1), but they may receive the first position instead.
     */
    private int getHolderPosition() {
        final int adapterPosition = getAdapterPosition();
        return adapterPosition == RecyclerView.NO_POSITION ? 0 : adapterPosition;
    }


}
