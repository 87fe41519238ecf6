package com.solvino.qichebaojia.lib.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The footer row that comes back once there is more again is told to the list as an inserted
 * row, so the list's count of rows stays the adapter's.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecyclerAdapterTest {

    @Test
    public void aFooterThatComesBackIsToldAsAnInsertedRow() {
        LoadMoreRecyclerAdapter<RecyclerView.ViewHolder> adapter = new LoadMoreRecyclerAdapter<>(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        adapter.setHasMore(false);
        assertEquals(3, adapter.getItemCount());

        final List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("all changed");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                told.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        adapter.setHasMore(true);

        assertEquals(4, adapter.getItemCount());
        assertEquals("[inserted 3+1]", told.toString());
    }
}
