package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its items out in rows of mHorizontalCount equal cells. Each item is inflated from the
 * layout named by the app:hevItemLayout attribute and filled by the adapter.
 */
public class HorizontalElementView<T> extends ViewGroup {
    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    public interface HEMAdapter<T> {
        void getView(View view, T data, int position);
    }

    public interface HEMOnItemClickListener<T> {
        void onItemClick(View view, List<T> dataList, T data, int position);
    }

    private int itemLayout;
    private int mHorizontalCount = 4;
    private List<T> list = new ArrayList<>();
    private HEMAdapter<T> adapter;
    private HEMOnItemClickListener<T> onItemClickListener;

    public HorizontalElementView(Context context) {
        this(context, null);
    }

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            itemLayout = attrs.getAttributeResourceValue(NS_APP, "hevItemLayout", 0);
            mHorizontalCount = attrs.getAttributeIntValue(NS_APP, "hevHorizontalCount", mHorizontalCount);
        }
    }

    public void setmHorizontalCount(int horizontalCount) {
        mHorizontalCount = Math.max(1, horizontalCount);
        requestLayout();
    }

    public void setAdapter(HEMAdapter<T> adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HEMOnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<T> data) {
        list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final View child = itemLayout != 0
                    ? LayoutInflater.from(getContext()).inflate(itemLayout, this, false)
                    : new View(getContext());
            addView(child);
            if (adapter != null) {
                adapter.getView(child, list.get(i), i);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, list, list.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mHorizontalCount;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % mHorizontalCount == mHorizontalCount - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mHorizontalCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % mHorizontalCount;
            int left = getPaddingLeft() + column * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (column == mHorizontalCount - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }
}
