/*
 * Builds a row of equally wide text tabs separated by thin dividers and tracks which tab is
 * selected. populateTabs rebuilds the children from a text array, marks the default tab selected
 * and reports it to the TabSelectedListener. Clicking a tab moves the selection and reports the
 * new index. Selection is shown through each tab's selected state, which drives the ColorStateList
 * text colours.
 */
package cn.callalin.android.mars.uicore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jiakaokeyi.app.good.R;

/**
 * 普通tab视图
 */
public class TabButtonLayout extends LinearLayout {

    /**
     * This is a tab position, not a child position: dividers are children too, so the two differ.
     */
    private int selectedIndex = 0;
    private String[] tabTexts;
    private int dividerColor;
    private int tabBackground;
    /**
     * Applied in dip units when the tabs are created.
     */
    private float textSize = 15;
    private ColorStateList textColors;

    private TabSelectedListener tabSelectedListener;

    public TabButtonLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0, 0);
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Resources resources = context.getResources();
        // The text colours, divider colour and background are fixed here; the attrs passed in are
        // not read.
        textColors = resources.getColorStateList(R.color.mars__tab_button_text_color);
        dividerColor = Color.parseColor("#e0e0e0");
        tabBackground = R.drawable.mars__tab_buttom_bg;
    }

    public void setTabTexts(String[] texts) {
        populateTabs(texts, 0);
    }

    /**
     * 数据初始化
     *
     * @param texts         文字列表
     * @param defaultSelect 默认选项
     */
    public void populateTabs(String[] texts, int defaultSelect) {
        tabTexts = texts;
        createTabs();
        // Set after createTabs, which resets it to 0, so the default wins. An index with no
        // matching tab leaves every tab unselected.
        selectedIndex = defaultSelect;
        updateSelection(selectedIndex);
        // The listener hears the initial selection too, so it must be registered before this call
        // to receive it.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(selectedIndex);
        }
    }

    private void createTabs() {
        // Null or empty input returns before anything is removed, so any earlier tabs stay in
        // place.
        if (tabTexts == null || tabTexts.length == 0) {
            return;
        }
        removeAllViews();
        selectedIndex = 0;

        // Zero width with weight 1 shares the row equally among tabs.
        // Dividers are 1px wide.
        LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        LayoutParams dividerParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        int size = tabTexts.length;
        for (int i = 0; i < size; i++) {
            TabButton tab = new TabButton(getContext());
            tab.setText(tabTexts[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tab.setTextColor(textColors);
            tab.setBackgroundResource(tabBackground);
            // Stored on the tab so that click handling and updateSelection can map it back to a
            // text position despite the dividers. With three texts, the children are tab0,
            // divider, tab1, divider, tab2.
            tab.tabIndex = i;
            if (selectedIndex == i) {
                tab.setSelected(true);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectedListener != null) {
                        TabButton tabButton = (TabButton) v;
                        selectedIndex = tabButton.tabIndex;
                        updateSelection(selectedIndex);
                        tabSelectedListener.onTabSelected(selectedIndex);
                    }
                }
            });
            addView(tab, tabParams);

            // A divider follows every tab except the last.
            if (i < size - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                addView(divider, dividerParams);
            }
        }
    }

    private void updateSelection(int sIndex) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Skips the divider Views, which carry no tab index.
            if (child instanceof TabButton) {
                TabButton tabButton = (TabButton) child;
                if (tabButton.tabIndex == sIndex) {
                    tabButton.setSelected(true);
                } else {
                    tabButton.setSelected(false);
                }
            }
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface TabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * A centred TextView that remembers its position in tabTexts.
     */
    private class TabButton extends TextView {

        private int tabIndex;

        public TabButton(Context context) {
            super(context);
            init();
        }

        public TabButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public TabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        private void init() {
            setGravity(Gravity.CENTER);
        }
    }
}
