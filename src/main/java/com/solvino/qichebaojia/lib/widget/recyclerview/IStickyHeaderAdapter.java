package com.solvino.qichebaojia.lib.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall in sections, each led by a header row that can stay pinned at the
 * top of the list.
 */
public interface IStickyHeaderAdapter {
    int getCount();

    int getSectionForPosition(int position);

    boolean isSectionHeader(int position);

    int getSectionHeaderViewType(int section);

    boolean isViewTypeSectionHeader(int viewType);

    boolean shouldSectionBySticky(int viewType);

    RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType);

    void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int section);
}
