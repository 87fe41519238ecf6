package com.solvino.qichebaojia.lib.app.configuration;

import navigation.UrlRouter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 配置目录Adapter
 */
public class ConfigurationCarAdapter extends SectionedBaseAdapter {
    /**
     * The adapter owns this list. setData copies the given items into it instead of keeping the
     * caller's list.
     */
    private List<ConfigurationGroupEntity> data = new ArrayList<>();
    private LayoutInflater inflater;

    /***
     * 构造函数
     */
    public ConfigurationCarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /***
     * 设置数据源
     */
    public void setData(List<ConfigurationGroupEntity> data) {
        // A null list is ignored, and the current sections stay as they are.
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    /**
     * Returns the data associated with the specified section and position in the section.
     *
     * @param section The section of the item to return data from
     * @param position The position of the item within the section
     * @return The data corresponding to the specified position in the specified section
     */
    @Override
    public ConfigurationCellEntity getItem(int section, int position) {
        // Assumes each group's list holds ConfigurationCellEntity objects. An out-of-range section
        // or position throws.
        return data.get(section).getList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    /**
     * Returns the total number of sections
     */
    @Override
    public int getSectionCount() {
        return data.size();
    }

    /**
     * Returns the total number of items in a given section
     *
     * @param section The section of the list to return the size of
     */
    @Override
    public int getCountForSection(int section) {
        // Assumes every group has a non-null list.
        return data.get(section).getList().size();
    }

    /**
     * Gets a View that displays the data for the specified position in the data set.
     *
     * @param section The section of the item whose view we want
     * @param position The position of the item within the section whose view we want
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__configuration_car_cell, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvCellTitle = (TextView) convertView.findViewById(R.id.tv_configuration_car_cell_title);
            viewHolder.tvCellContent = (TextView) convertView.findViewById(R.id.tv_configuration_car_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Same cast and the same assumption as getItem.
        ConfigurationCellEntity configurationCarEntity = data.get(section).getList().get(position);
        if (configurationCarEntity != null) {
            viewHolder.tvCellTitle.setText(configurationCarEntity.getItemName());
            final String articleId=configurationCarEntity.getArticleId();
            boolean isEnabled = StringUtils.isNotEmpty(articleId);
            // Enabled state and listener are set on every bind. Rows are reused, so otherwise a
            // row without an article would keep the previous row's link.
            viewHolder.tvCellTitle.setEnabled(isEnabled);
            if(isEnabled){
                viewHolder.tvCellTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open("http://toutiao.nav.router.example/article/detail?id="+articleId);
                    }
                });
            } else {
                viewHolder.tvCellTitle.setOnClickListener(null);
            }
            List<ConfigurationItemEntity> contents = configurationCarEntity.getList();
            // Only the first value of the cell is shown. An empty list leaves the content text
            // empty.
            viewHolder.tvCellContent.setText("");
            if (contents.size() > 0) {
                ConfigurationItemEntity itemEntity = contents.get(0);
                if (itemEntity != null) {
                    viewHolder.tvCellContent.setText(itemEntity.getName());
                }
            }
        }
        return convertView;
    }

    /**
     * Gets a View that displays the given section title.
     *
     * @param section         The section we want
     * @param convertView     The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent          The parent that this view will eventually be attached to
     * @return A View corresponding to the given section title.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__configuration_cell_section, parent, false);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_configuration_group_header_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SectionHeaderViewHolder) convertView.getTag();
        }


        // Section headers show only the group name.
        ConfigurationGroupEntity groupEntity = data.get(section);
        viewHolder.tvTitle.setText(groupEntity.getGroupName());
        return convertView;
    }

    static class SectionHeaderViewHolder {
        TextView tvTitle;
    }

    static class ViewHolder {
        TextView tvCellTitle;
        TextView tvCellContent;
    }
}
