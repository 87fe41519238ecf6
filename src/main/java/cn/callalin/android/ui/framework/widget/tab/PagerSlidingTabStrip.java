package cn.callalin.android.ui.framework.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏: 每页一个标签, 点击切页, 当前页下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 一个标签: 文字或自定义视图
     */
    public static class Tab {
        private final String id;
        private final CharSequence text;
        private final View customView;

        public Tab(String id, CharSequence text) {
            this.id = id;
            this.text = text;
            this.customView = null;
        }

        public Tab(String id, View customView) {
            this.id = id;
            this.text = null;
            this.customView = customView;
        }

        public String getId() {
            return id;
        }

        public CharSequence getText() {
            return text;
        }

        public View getCustomView() {
            return customView;
        }
    }

    /**
     * 由 ViewPager 的 Adapter 实现, 提供每一页的标签; 未实现时用 getPageTitle
     */
    public interface TabProvider {
        Tab getTab(int position);
    }

    public interface OnTabSelectChangeListener {
        void onSelectChange(int position, View view, boolean selected);
    }

    public interface OnTabClickListener {
        void onTabClick(int position, View tabView);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    private ViewPager pager;
    private ColorStateList textColor;
    private OnTabSelectChangeListener onTabSelectChangeListener;
    private OnTabClickListener onTabClickListener;
    private int selectedPosition = -1;
    private int scrollPosition;
    private float scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 的 Adapter 重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        selectedPosition = -1;
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = adapter instanceof TabProvider
                    ? ((TabProvider) adapter).getTab(i) : new Tab(null, adapter.getPageTitle(i));
            View tabView = tab.getCustomView();
            if (tabView == null) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(tab.getText());
                if (textColor != null) {
                    textView.setTextColor(textColor);
                }
                tabView = textView;
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position, v);
                    }
                    pager.setCurrentItem(position, false);
                }
            });
            if (tabView.getParent() instanceof LinearLayout) {
                ((LinearLayout) tabView.getParent()).removeView(tabView);
            }
            tabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        scrollPosition = pager.getCurrentItem();
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        int last = selectedPosition;
        selectedPosition = position;
        View lastView = tabsContainer.getChildAt(last);
        if (lastView != null) {
            lastView.setSelected(false);
            if (onTabSelectChangeListener != null) {
                onTabSelectChangeListener.onSelectChange(last, lastView, false);
            }
        }
        View view = tabsContainer.getChildAt(position);
        if (view != null) {
            view.setSelected(true);
            smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
            if (onTabSelectChangeListener != null) {
                onTabSelectChangeListener.onSelectChange(position, view, true);
            }
        }
        invalidate();
    }

    public void setOnTabSelectChangeListener(OnTabSelectChangeListener listener) {
        this.onTabSelectChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColorStateList(int colorResId) {
        setTextColorStateList(ContextCompat.getColorStateList(getContext(), colorResId));
    }

    public void setTextColorStateList(ColorStateList colorStateList) {
        this.textColor = colorStateList;
        if (colorStateList == null) {
            return;
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(colorStateList);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(scrollPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
