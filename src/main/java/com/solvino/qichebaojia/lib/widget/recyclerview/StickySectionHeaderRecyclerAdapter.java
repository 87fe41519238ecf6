/*
 * Maps a flat RecyclerView position list onto sections, where each section takes one header
 * position followed by its items, and routes the RecyclerView callbacks to section-based abstract
 * methods. The counts from getSectionCount and getItemCountFromSection are cached, and so are
 * per-position lookups, so reset must run after the data changes and before the next query;
 * notifyDataSetChange does both, in that order. The position lookups walk the sections, adding up
 * header and item counts until the position falls in a section's range. For sections of 2 and 3
 * items, the positions are header 0, items 1–2, header 3 and items 4–6, for a total of 7.
 */
package com.solvino.qichebaojia.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * 为{@link com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerView}
 * 服务的适配器
 * 抽象该适配器目的在于封装section相关的操作
 * {@link #getCount()}：获取当前位置数量
 * 当存在section的时候，headerview计算在数量中
 * {@link #getSectionForPosition(int)}：当前位置属于哪个section
 * {@link #isSectionHeader(int)}：该位置是否为section的头部
 * {@link #getItemViewType(int)}：获取某个位置的itemviewtype
 * {@link #getItemId(int)}：获取某个位置的itemid
 * {@link #getSectionHeaderViewType(int)}：获取section头部view的类型
 * {@link #onCreateItemViewHolder(ViewGroup, int)}：通过type创建viewholder
 * {@link #onCreateSectionViewHolder(ViewGroup, int)}：创建section
 * {@link #onBindItemViewHolder(RecyclerView.ViewHolder, int, int)}：绑定viewholder
 * {@link #onBindSectionViewHolder(RecyclerView.ViewHolder, int)}：绑定section viewholder
 */
public abstract class StickySectionHeaderRecyclerAdapter extends RecyclerView.Adapter implements IStickyHeaderAdapter {

    // 缓存位置计算的结果
    private SparseIntArray mSectionPositionCache;
    /**
     * mSectionCache maps a flat position to its section index, and mSectionCountCache maps a
     * section index to its item count; a get that returns -1 means not cached.
     */
    private SparseIntArray mSectionCache;
    private SparseIntArray mSectionCountCache;

    // 缓存总数和section总数
    private int mCount;
    /**
     * Both totals use -1 as the not-yet-computed marker, because 0 is a real count.
     */
    private int mSectionCount;

    public StickySectionHeaderRecyclerAdapter() {
        mSectionPositionCache = new SparseIntArray();
        mSectionCache = new SparseIntArray();
        mSectionCountCache = new SparseIntArray();
        reset();
    }

    // 重置，清空缓存，重新计算总个数和section总个数
    public void reset() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mSectionCountCache.clear();
        mCount = -1;
        mSectionCount = -1;
    }

    public void notifyDataSetChange() {
        // The caches are cleared first because the RecyclerView asks again for counts and types
        // right after notifyDataSetChanged, and stale cached ranges would map positions onto the
        // old sections.
        reset();
        notifyDataSetChanged();
    }

    // 获取某个位置的Id，如果该位置是个section的头部，按该section的第0个位置获取Id
    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ?
                getItemId(getSectionForPosition(position), 0) :
                getItemId(getSectionForPosition(position),
                        getPositionInSectionForPosition(position));
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder tells headers from items only through isViewTypeSectionHeader, so
        // overriding the header type needs that method kept in step, and item types must not be 0.
        return isSectionHeader(position) ?
                getSectionHeaderViewType(getSectionForPosition(position)) :
                getItemViewType(getSectionForPosition(position),
                        getPositionInSectionForPosition(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            onBindSectionViewHolder(holder, getSectionForPosition(position));
        } else {
            onBindItemViewHolder(holder, getSectionForPosition(position), getPositionInSectionForPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return isViewTypeSectionHeader(viewType) ? onCreateSectionViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    /**
     * 获取某个section的某个位置的类型，默认返回100
     *
     * @param section           该位置所在的section
     * @param positionInSection 该位置在当前section中的位置编号
     * @return 当前section中该位置的类型
     */
    public int getItemViewType(int section, int positionInSection) {
        // Kept apart from the header type 0 so that isViewTypeSectionHeader never takes an item
        // for a header.
        return 100;
    }

    /**
     * 获取section的header类型
     *
     * @param section 当前section的index
     * @return 该section header的类型，默认为0
     */
    @Override
    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getCount() {
        int count;
        if (mCount >= 0) {
            count = mCount;
        } else {
            count = 0;
            // Each section adds one position for its header plus its items, so a section with no
            // items still takes one position.
            for (int i = 0; i < internalGetSectionCount(); i++) {
                count += 1 + internalGetItemCountFromSection(i);
            }
            mCount = count;
        }
        return count;
    }

    @Override
    public final int getSectionForPosition(int position) {
        Integer section = mSectionCache.get(position, -1);
        if (section == -1) {
            int count = 0;
            for (int i = 0; i < internalGetSectionCount(); i++) {
                int nextCount = count + 1 + internalGetItemCountFromSection(i);
                // A position belongs to section i when it lies in [count, nextCount); with
                // sections of 2 and 3 items, position 4 misses [0,3) and matches [3,7), giving
                // section 1.
                if (position >= count && position < nextCount) {
                    mSectionCache.put(position, i);
                    return i;
                }
                count = nextCount;
            }
        } else {
            return section;
        }
        // Positions past the last section, and any lookup when there are no sections, fall through
        // to section 0.
        return 0;
    }

    public int getPositionInSectionForPosition(int position) {
        Integer positionInSection = mSectionPositionCache.get(position, -1);
        if (positionInSection == -1) {
            int count = 0;
            for (int i = 0; i < internalGetSectionCount(); i++) {
                int nextCount = count + 1 + internalGetItemCountFromSection(i);
                if (position >= count && position < nextCount) {
                    // Subtracting the header slot makes the first item 0, so position 4 gives
                    // 4-3-1=0. A header position gives -1, which equals the miss marker, so it is
                    // computed again on each call.
                    positionInSection = position - count - 1;
                    mSectionPositionCache.put(position, positionInSection);
                    return positionInSection;
                }
                count = nextCount;
            }
        } else {
            return positionInSection;
        }
        return 0;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        // Not cached; it walks the section start positions until one equals the position or has
        // passed it.
        int count = 0;
        for (int i = 0; i < internalGetSectionCount(); i++) {
            if (position == count) {
                return true;
            } else if (position < count) {
                return false;
            }
            count = count + 1 + internalGetItemCountFromSection(i);
        }
        return false;
    }

    @Override
    public boolean isViewTypeSectionHeader(int viewType) {
        // Header types are recognised only by the value 0, which matches the default of
        // getSectionHeaderViewType.
        return viewType == 0;
    }

    @Override
    public boolean shouldSectionBySticky(int viewType) {
        return viewType == 0;
    }

    private int internalGetItemCountFromSection(int section) {
        Integer count = mSectionCountCache.get(section, -1);
        if (count != -1) {
            return count;
        } else {
            count = getItemCountFromSection(section);
            mSectionCountCache.put(section, count);
            return count;
        }
    }

    private int internalGetSectionCount() {
        if (mSectionCount >= 0) {
            return mSectionCount;
        } else {
            mSectionCount = getSectionCount();
            return mSectionCount;
        }
    }

    public abstract RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int positionInSection);

    public abstract int getSectionCount();

    public abstract int getItemCountFromSection(int section);

    public abstract Object getItem(int section, int positionInSection);

    public abstract long getItemId(int section, int positionInSection);
}
