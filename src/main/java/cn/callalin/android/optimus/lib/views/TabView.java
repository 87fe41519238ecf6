package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of filter tabs: its TextView children, and any tab a text is set for. A tap selects a
 * tab, or deselects it (index -1) when it was the selected one; the listener hears each change.
 */
public class TabView extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(TabView tabView, int currentIndex, String content);
    }

    private OnTabChangeListener onTabChangeListener;
    private int currentIndex = -1;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            listen(getChildAt(i), i);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public void setTabText(String text, int index) {
        while (getChildCount() <= index) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            listen(tab, getChildCount());
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        ((TextView) getChildAt(index)).setText(text);
    }

    public void setCurrentTab(int index) {
        selectTab(index, true);
    }

    /**
     * Selects the tab at index, or none for -1; with notify the listener is told when the
     * selection changes.
     */
    public void selectTab(int index, boolean notify) {
        int previous = currentIndex;
        currentIndex = index >= 0 && index < getChildCount() ? index : -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentIndex);
        }
        if (notify && currentIndex != previous && onTabChangeListener != null) {
            View tab = currentIndex >= 0 ? getChildAt(currentIndex) : null;
            String content = tab instanceof TextView ? ((TextView) tab).getText().toString() : null;
            onTabChangeListener.onTabChanged(this, currentIndex, content);
        }
    }

    private void listen(View tab, final int index) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(currentIndex == index ? -1 : index, true);
            }
        });
    }
}
