package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs sharing the width (level, price, more ...). A tab is expanded while its
 * panel is open; the listener hears each tap and opens or closes the panels.
 */
public class ConditionFilterLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClicked(Tab tab);
    }

    public class Tab {
        private final int position;
        private final TextView textView;
        private boolean expanded;

        Tab(int position, TextView textView) {
            this.position = position;
            this.textView = textView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void expand() {
            expanded = true;
            textView.setSelected(true);
        }

        public void collapse() {
            expanded = false;
            textView.setSelected(false);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private OnTabClickListener onTabClickListener;

    public ConditionFilterLayout(Context context) {
        this(context, null);
    }

    public ConditionFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void addTab(String text) {
        addTab(text, 0);
    }

    public void addTab(String text, @DrawableRes int iconRes) {
        addTab(text, iconRes, 0);
    }

    /**
     * drawablePadding: the space between the text and its icon, in pixels.
     */
    public void addTab(String text, @DrawableRes int iconRes, int drawablePadding) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = DimensionUtils.dip2px(12);
        textView.setPadding(0, padding, 0, padding);
        if (iconRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
            textView.setCompoundDrawablePadding(drawablePadding);
        }
        final Tab tab = new Tab(tabs.size(), textView);
        tabs.add(tab);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClicked(tab);
                }
            }
        });
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTabText(int position, String text) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).textView.setText(text);
        }
    }

    public void collapseAll() {
        for (Tab tab : tabs) {
            tab.collapse();
        }
    }
}
