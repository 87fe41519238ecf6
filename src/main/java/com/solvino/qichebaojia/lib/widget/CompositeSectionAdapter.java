package com.solvino.qichebaojia.lib.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * Shows several sectioned adapters one after the other as one: their sections in order, each
 * keeping its own view types.
 */
public class CompositeSectionAdapter extends SectionedBaseAdapter {
    private final SectionedBaseAdapter[] adapters;

    public CompositeSectionAdapter(SectionedBaseAdapter... adapters) {
        this.adapters = adapters;
        for (SectionedBaseAdapter adapter : adapters) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }
    }

    /** Index of the adapter holding the section, in [0]; the section within it in [1]. */
    private int[] locate(int section) {
        for (int i = 0; i < adapters.length; i++) {
            int count = adapters[i].getSectionCount();
            if (section < count) {
                return new int[]{i, section};
            }
            section -= count;
        }
        return null;
    }

    private int itemTypeBase(int index) {
        int base = 0;
        for (int i = 0; i < index; i++) {
            base += adapters[i].getItemViewTypeCount();
        }
        return base;
    }

    private int headerTypeBase(int index) {
        int base = 0;
        for (int i = 0; i < index; i++) {
            base += adapters[i].getSectionHeaderViewTypeCount();
        }
        return base;
    }

    @Override
    public Object getItem(int section, int position) {
        int[] at = locate(section);
        return at == null ? null : adapters[at[0]].getItem(at[1], position);
    }

    @Override
    public long getItemId(int section, int position) {
        int[] at = locate(section);
        return at == null ? 0 : adapters[at[0]].getItemId(at[1], position);
    }

    @Override
    public int getSectionCount() {
        int count = 0;
        for (SectionedBaseAdapter adapter : adapters) {
            count += adapter.getSectionCount();
        }
        return count;
    }

    @Override
    public int getCountForSection(int section) {
        int[] at = locate(section);
        return at == null ? 0 : adapters[at[0]].getCountForSection(at[1]);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        int[] at = locate(section);
        return adapters[at[0]].getItemView(at[1], position, convertView, parent);
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        int[] at = locate(section);
        return adapters[at[0]].getSectionHeaderView(at[1], convertView, parent);
    }

    @Override
    public int getItemViewType(int section, int position) {
        int[] at = locate(section);
        return itemTypeBase(at[0]) + adapters[at[0]].getItemViewType(at[1], position);
    }

    @Override
    public int getItemViewTypeCount() {
        return itemTypeBase(adapters.length);
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        int[] at = locate(section);
        return headerTypeBase(at[0]) + adapters[at[0]].getSectionHeaderViewType(at[1]);
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return headerTypeBase(adapters.length);
    }
}
