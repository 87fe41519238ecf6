package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: offset empty rows above and below the items, 2 * offset + 1 rows in sight,
 * and the row in the middle is the selected one. Indices given to the listener count the leading
 * empty rows, so the first item is index offset.
 */
public class ExamRoomWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int index, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int lastScrollY;
    private OnWheelViewListener listener;

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // Waits until a fling has stopped before snapping to the nearest row.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            int index = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index + offset);
        }
    };

    public ExamRoomWheelView(Context context) {
        this(context, null);
    }

    public ExamRoomWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setText(item);
            container.addView(row);
        }
        fitHeightToRows();
        scrollTo(0, 0);
        select(offset);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settleTask);
            lastScrollY = -1;
            postDelayed(settleTask, 50);
        }
        return handled;
    }

    private void fitHeightToRows() {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * (2 * offset + 1);
            setLayoutParams(params);
        }
    }

    private void select(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
        if (listener != null && index < items.size()) {
            listener.onSelected(index, items.get(index));
        }
    }
}
