/*
 * Shows every item of a BaseAdapter side by side in a single LinearLayout inside a horizontal
 * scroll view. setAdapter registers a data-set observer, so each change or invalidation reruns
 * populateViews. populateViews reconciles the container's children with adapter.getCount(),
 * offering the child already at each index to the adapter for reuse. Click listeners are attached
 * to item views during each populate while a listener is set.
 */
package cn.callalin.android.core.webview.share;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class LinearLayoutHScrollListView extends HorizontalScrollView {

    static final String TAG = LinearLayoutHScrollListView.class.getSimpleName();

    private BaseAdapter adapter;

    private OnItemClickListener itemClickListener = null;

    private AdapterDataObserver adapterObserver;

    /**
     * Created only outside the layout editor; in edit mode it stays null.
     */
    private LinearLayout container;

    /**
     * Item count from the last populate; setAdapter compares the new adapter's count against it.
     */
    private int lastChildCount = 0;

    public LinearLayoutHScrollListView(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutHScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context) {
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            container = new LinearLayout(context);
            // Rows fill the scroll view's width and wrap their height. LinearLayout's default
            // horizontal orientation places items in a row.
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(container);
        }
    }

    /**
     * Adds a view where no child exists yet at that index, or swaps in a different returned view.
     * Children past getCount() are removed; setAdapter clears the container when the new count is smaller.
     */
    private void populateViews() {
        // Example: with 5 children and a count of 3, indices 0 to 2 are reused or replaced, then
        // removeViews(3, 2) drops the rest.
        int childCount = adapter.getCount();

        for (int i = 0; i < childCount; i++) {
            View currentChild = container.getChildAt(i);
            boolean needAddChild = currentChild == null;

            // The existing child is passed as the convertView; the adapter may return it unchanged
            // or a new view.
            final View view = adapter.getView(i, currentChild, container);
            // A listener set later reaches existing views only at the next populate. The inner
            // null check stops callbacks once the listener is cleared.
            if (itemClickListener != null) {
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The item is looked up at click time, so it reflects the adapter's
                            // data at that moment.
                            itemClickListener.onItemClick(LinearLayoutHScrollListView.this, view, position, adapter.getItem(position));
                        }
                    }
                });
            }

            if (needAddChild) {
                container.addView(view, i);
            } else if (view != currentChild) {
                container.removeViewAt(i);
                container.addView(view, i);
            }
        }

        int extraChildren = container.getChildCount() - childCount;
        if (extraChildren > 0) {
            container.removeViews(childCount, extraChildren);
        }

        lastChildCount = childCount;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old observer is removed first so changes in the previous adapter no longer
        // repopulate this view.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = adapter;
        if (this.adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        int childCount = adapter.getCount();
        // With fewer items than last shown, all children are dropped and rebuilt. Otherwise the
        // old children are offered to the new adapter as convertViews.
        if (childCount < lastChildCount) {
            container.removeAllViews();
        }

        populateViews();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both callbacks rerun a full populate against the current adapter.
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateViews();
        }

        @Override
        public void onInvalidated() {
            populateViews();
        }
    }

    public interface OnItemClickListener {

        void onItemClick(LinearLayoutHScrollListView parent, View view, int position, Object bean);

    }

}
