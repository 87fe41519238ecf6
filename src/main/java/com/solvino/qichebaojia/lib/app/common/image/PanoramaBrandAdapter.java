package com.solvino.qichebaojia.lib.app.common.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The panorama brands under their initial letters.
 */
public class PanoramaBrandAdapter extends SectionedBaseAdapter {
    private final Context context;
    private final List<BrandGroupEntity> groups = new ArrayList<>();

    public PanoramaBrandAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BrandGroupEntity> dataList) {
        groups.clear();
        if (dataList != null) {
            groups.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    private List<BrandEntity> brands(int section) {
        List<BrandEntity> list = groups.get(section).getBrandList();
        return list == null ? new ArrayList<BrandEntity>() : list;
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return section < groups.size() && position < brands(section).size() ? brands(section).get(position) : null;
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getCountForSection(int section) {
        return brands(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(section, position).getName());
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getLetterForSection(section));
        return convertView;
    }

    /**
     * The section of the brands under this letter, or -1.
     */
    public int getSectionForLetter(char letter) {
        for (int section = 0; section < groups.size(); section++) {
            String name = groups.get(section).getGroupName();
            if (name != null && name.length() > 0 && name.charAt(0) == letter) {
                return section;
            }
        }
        return -1;
    }

    /**
     * The list position of a section's header; -1 for no section.
     */
    public int getSectionIndex(int section) {
        if (section < 0) {
            return -1;
        }
        int result = 0;
        for (int i = 0; i < section; i++) {
            result += getCountForSection(i) + 1;
        }
        return result;
    }

    public String getLetterForSection(int section) {
        return section >= 0 && section < groups.size() ? groups.get(section).getGroupName() : null;
    }
}
