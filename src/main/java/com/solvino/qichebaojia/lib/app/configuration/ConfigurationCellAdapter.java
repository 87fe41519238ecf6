/*
 * Feeds a RecyclerView with the configuration values of one row, one cell per
 * ConfigurationItemEntity, and each cell is sized by cellWidth through
 * ConfigurationCellContentViewHolder. The list is held here and changed through setData, addData,
 * clearData and removeData. None of these notifies the RecyclerView, so callers must do that after
 * changing data.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleRecyclerViewAdapter;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 同级参配信息适配器
 */
public class ConfigurationCellAdapter extends SimpleRecyclerViewAdapter<ConfigurationCellContentViewHolder> {

    private static final int DEFAULT_TYPE = 0;//默认类型
    private static final int FOOTER_TYPE = 1;//尾部类型

    private List<ConfigurationItemEntity> data = new ArrayList<>();
    private Context context;

    private LayoutInflater mInflater;
    /**
     * Fixed cell width passed to every view holder; a value of 0 or less keeps the layout's own
     * width.
     */
    private int cellWidth = 0;

    public ConfigurationCellAdapter(UserBehaviorStatProviderA statProvider, Context context, int cellWidth) {
        super(statProvider);
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.cellWidth = cellWidth;
    }

    /**
     * 清空数据源
     */
    public void clearData() {
        data.clear();
    }

    /**
     * 加入数据
     *
     * @param items 车型配置项实体列表
     */
    public void addData(List<ConfigurationItemEntity> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    /***
     * 设置数据
     */
    public void setData(List<ConfigurationItemEntity> items) {
        // A null list leaves the current data unchanged rather than clearing it.
        if (items != null) {
            this.clearData();
            data.addAll(items);
        }
    }

    public void removeData(int index) {
        data.remove(index);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        ConfigurationItemEntity item = data.get(position);
        // An item with id -111 is typed as footer, and a null item falls back to the default type.
        // onCreateViewHolder ignores the type, so both types use one layout.
        return (item != null && -111L == item.getId()) ? FOOTER_TYPE : DEFAULT_TYPE;
    }

    @Override
    public ConfigurationCellContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfigurationCellContentViewHolder(mInflater.inflate(R.layout.mcbd__configuration_cell_item, parent, false), cellWidth);
    }

    @Override
    public void onBindViewHolder(ConfigurationCellContentViewHolder holder, int position) {
        holder.updateContent(getStatProvider(), data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
