package com.solvino.qichebaojia.lib.widget.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of a SectionedBaseAdapter that keeps the header of the section at its top drawn over
 * the list, and reports clicks by section and position in it.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            PinnedHeaderListView list = (PinnedHeaderListView) parent;
            int position = rawPosition - list.getHeaderViewsCount();
            SectionedBaseAdapter adapter = list.sectionedAdapter;
            if (adapter == null || position < 0 || position >= adapter.getCount()) {
                onHeaderFooterClick(parent, view, rawPosition, id);
                return;
            }
            int section = adapter.getSectionForPosition(position);
            if (adapter.isSectionHeader(position)) {
                onSectionClick(parent, view, rawPosition, section, id);
            } else {
                onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(position), rawPosition, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, int rawPosition, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int rawPosition, int section, long id);

        public void onHeaderFooterClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            onHeaderFooterClick(parent, view, -1, rawPosition, id);
        }

        /**
         * The same click, with no section (-1) and the item's raw position.
         */
        public void onHeaderFooterClick(AdapterView<?> parent, View view, int section, int itemIndex, long id) {
        }
    }

    private SectionedBaseAdapter sectionedAdapter;
    private OnScrollListener scrollListener;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private float headerOffset;
    private boolean pinHeaders = true;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        pinnedSection = -1;
        super.setAdapter(adapter);
    }

    /**
     * With false, no section header stays pinned at the top while the list scrolls.
     */
    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
        pinnedHeader = null;
        pinnedSection = -1;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updatePinnedHeader(firstVisibleItem - getHeaderViewsCount());
    }

    private void updatePinnedHeader(int first) {
        if (!pinHeaders || sectionedAdapter == null || first < 0 || first >= sectionedAdapter.getCount()
                || sectionedAdapter.getSectionCount() == 0) {
            pinnedHeader = null;
            pinnedSection = -1;
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(first);
        if (section != pinnedSection || pinnedHeader == null) {
            pinnedHeader = sectionedAdapter.getSectionHeaderView(section, null, this);
            pinnedSection = section;
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        headerOffset = 0;
        if (first + 1 < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(first + 1)) {
            View next = getChildAt(1);
            if (next != null && next.getTop() < pinnedHeader.getMeasuredHeight()) {
                headerOffset = next.getTop() - pinnedHeader.getMeasuredHeight();
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            int save = canvas.save();
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
