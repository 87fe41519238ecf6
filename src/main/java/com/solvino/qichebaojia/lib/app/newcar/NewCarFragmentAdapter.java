/*
 * Feeds the sticky-section RecyclerView. Each NewCarListGroup is one section whose header shows
 * its group name and whose rows are its SerialNewCarEntity list. The base adapter calls the count
 * methods and the create/bind pairs for headers and rows. Item lookups return null or 0 for a
 * section or row past the end instead of throwing. The articleTab flag is passed through to every
 * row's update.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.NewCarListGroup;
import com.solvino.qichebaojia.lib.model.entity.SerialNewCarEntity;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerAdapter;

import java.util.List;

public class NewCarFragmentAdapter extends StickySectionHeaderRecyclerAdapter {

    /**
     * The list is kept as given and read directly by every lookup, so changing it means the
     * adapter must be told.
     */
    public List<NewCarListGroup> itemList;
    private boolean articleTab;

    public NewCarFragmentAdapter(List<NewCarListGroup> itemList, boolean articleTab) {
        this.itemList = itemList;
        this.articleTab = articleTab;
    }

    /**
     * Only the upper bound is checked: a section at or past the end gives null.
     */
    private NewCarListGroup getGroupItem(int section) {
        return section < itemList.size() ? itemList.get(section) : null;
    }

    /**
     * 获取数据源中的项
     *
     * @param section         标题项索引
     * @param relativePosition 在标题项下的相对索引
     * @return 对应的数据
     */
    @Override
    public SerialNewCarEntity getItem(int section, int relativePosition) {
        NewCarListGroup group = getGroupItem(section);
        // Null when the section is missing or relativePosition is past that group's list.
        return group != null && relativePosition < CollectionUtils.size(group.getList()) ?
                group.getList().get(relativePosition) : null;
    }

    /**
     * 获取数据源中数据项的id
     *
     * @param section         标题项索引
     * @param relativePosition 在标题项下的相对索引
     * @return 数据项id
     */
    @Override
    public long getItemId(int section, int relativePosition) {
        SerialNewCarEntity item = getItem(section, relativePosition);
        // Without a serial, the id falls back to section * 100 + relativePosition, so section 2,
        // row 5 gives 205.
        return item != null && item.getSerial() != null ? item.getSerial().getId() :
                section * 100 + relativePosition;
    }

    /**
     * 获取分组标题项的总数
     *
     * @return 分组标题数
     */
    @Override
    public int getSectionCount() {
        return CollectionUtils.size(itemList);
    }

    /**
     * 根据标题项获取对应的数据项数量
     *
     * @param idx 分组标题项的索引
     * @return 分组的数据项数量
     */
    @Override
    public int getItemCountFromSection(int idx) {
        NewCarListGroup group = getGroupItem(idx);
        // A missing group counts as zero rows, so it renders as a header with nothing under it.
        return group != null ? CollectionUtils.size(group.getList()) : 0;
    }

    /**
     * 获取数据项item view
     *
     * @param parent   ViewGroup
     * @param viewType viewType
     * @return RecyclerView.ViewHolder对象，请参照RecyclerView通用写法
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NewCarItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__new_car_list_item, parent, false));
    }

    /**
     * 绑定数据项数据
     *
     * @param holder          数据项view的 ViewHolder
     * @param section         标题项索引
     * @param relativePosition 在标题项下的相对索引
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition) {
        // Only NewCarItemViewHolder rows are bound; any other holder type is left as created.
        if (holder instanceof NewCarItemViewHolder) {
            NewCarItemViewHolder vh = (NewCarItemViewHolder) holder;
            // getItem can return null here, and that null is passed to update as is.
            vh.update(getItem(section, relativePosition), articleTab);
        }
    }

    /**
     * 获取标题项sectionViewHolder
     *
     * @param viewGroup viewGroup
     * @param viewType  viewType
     * @return sectionViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup viewGroup, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcbd__new_car_section_header_item, viewGroup, false));
    }

    /**
     * 绑定标题项数据
     *
     * @param holder  标题项view的 ViewHolder
     * @param section 标题项索引
     */
    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int section) {
        if (holder instanceof NewCarFragmentAdapter.HeaderViewHolder) {
            // The group is dereferenced without a null check, so the section must be in range. A
            // name such as "3-15" becomes "3月15日"; replace changes every "-", and a name without
            // one is shown unchanged.
            String groupName = getGroupItem(section).getGroupName();
            if(StringUtils.isNotEmpty(groupName) && groupName.contains("-")){
                groupName = groupName.replace("-","月") + "日";
            }
            ((HeaderViewHolder) holder).tvTitle.setText(groupName);
        }
    }


    /**
     * Caches the header's title view so binding does not look it up again.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.new_car_section_header);
        }
    }
}
