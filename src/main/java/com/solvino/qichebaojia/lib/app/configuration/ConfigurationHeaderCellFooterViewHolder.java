package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 顶部车型列表末尾的"添加车型"项
 */
class ConfigurationHeaderCellFooterViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;

    ConfigurationHeaderCellFooterViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_header_cell_footer_title);
    }
}
