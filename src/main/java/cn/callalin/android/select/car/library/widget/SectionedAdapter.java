package cn.callalin.android.select.car.library.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list of sections, each shown as its header followed by its rows, in one flat list.
 */
public abstract class SectionedAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int row);

    public abstract long getItemId(int section, int row);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int row, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += 1 + getCountForSection(i);
        }
        return count;
    }

    /**
     * The section of a flat position.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + 1 + getCountForSection(i);
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The row within its section of a flat position; -1 for a section header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + 1 + getCountForSection(i);
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public Object getItem(int position) {
        int row = getPositionInSectionForPosition(position);
        return row < 0 ? null : getItem(getSectionForPosition(position), row);
    }

    @Override
    public long getItemId(int position) {
        int row = getPositionInSectionForPosition(position);
        return row < 0 ? 0 : getItemId(getSectionForPosition(position), row);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int row = getPositionInSectionForPosition(position);
        return row < 0
                ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, row, convertView, parent);
    }
}
