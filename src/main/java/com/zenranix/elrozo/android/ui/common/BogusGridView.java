package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A grid that builds every adapter item as a child, in rows of numColumns equal cells.
 */
public class BogusGridView extends LinearLayout {
    private int numColumns = 1;
    private int horizontalSpacing;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BogusGridView(Context context) {
        this(context, null);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(final ListAdapter adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % numColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i % numColumns != 0) {
                params.leftMargin = horizontalSpacing;
            }
            row.addView(child, params);
        }
        int rest = adapter.getCount() % numColumns;
        if (row != null && rest != 0) {
            for (int i = rest; i < numColumns; i++) {
                LayoutParams params = new LayoutParams(0, 0, 1);
                params.leftMargin = horizontalSpacing;
                row.addView(new View(getContext()), params);
            }
        }
    }
}
