/*
 * Builds a row of tabs from per-type lists of title indices. setupTabs picks a row of
 * tabTitleIndices by type, divides the screen width evenly among that row's entries, inflates one
 * TextView per entry into titleContainer and then highlights initialIndex. selectTab, reached from
 * a tab click or from a caller, recolors the tabs, moves the indicator, scrolls to centre the tab
 * and notifies the listener once per change of tab. Type 3 builds no tabs; it shows a separate
 * frame and hides the indicator.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 将科目一至科目四的顶部Tab聚拢成一个控件
 */
public class MainTitleView extends LinearLayout {

    private static final String[] tabTitles = {"科目一", "科目二", "科目三", "科目四", "拿本", "资格证"};

    /**
     * Rows are selected by the type passed to setupTabs (0 to 3, matching the SUBJECT_*_TAB
     * constants), and the values are positions in tabTitles; for example, type 2 builds three tabs
     * showing titles 0, 1 and 3.
     */
    private static final int[][] tabTitleIndices = {
            //科目一
            {0, 1, 2, 3, 4},

            //科目二
            {0, 1, 2, 3, 4},

            //科目三
            {0, 1, 3},

            //科目四
            {5},
    };

    private LinearLayout titleContainer;

    private HorizontalScrollView subjectScrollView;

    private ImageView indicatorView;

    private OnSubjectClickListener onSubjectClickListener;

    /**
     * A value of -1 means no tab has been chosen, so any index passes the inequality check in
     * selectTab.
     */
    private int selectedIndex = -1;

    private int currentType;

    /**
     * Set by setupTabs and reused by the indicator width, the indicator translation and the scroll
     * arithmetic.
     */
    private int tabWidth;

    public MainTitleView(Context context) {
        super(context);
        init(context);
    }

    public MainTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children under this LinearLayout,
        // and the lookups below search those children.
        View view = inflate(context, R.layout.main_title_view, this);
        titleContainer = (LinearLayout) view.findViewById(R.id.main_real_title_content);
        subjectScrollView = (HorizontalScrollView) view.findViewById(R.id.main_real_subject_content);
        indicatorView = (ImageView) view.findViewById(R.id.main_real_title_indicator);
    }

    /**
     * 初始化Tab
     *
     * @param type 类型
     */
    public void setupTabs(int type, int initialIndex) {
        // Clearing the selection first means the first tap after a rebuild always reaches the
        // listener, even on the previously selected position.
        resetSelection();

        currentType = type;

        int amount = tabTitleIndices[type].length;
        // Integer division drops the remainder. For example, a 1080px screen with type 0 (five
        // entries) gives 216px tabs, while type 3 (one entry) gives the full width.
        tabWidth = CloseUtils.getDisplayMetrics().widthPixels / amount;

        // The indicator is made 16dp narrower than a tab and given an 8dp left margin, which
        // centres it under slot 0 before any translation.
        setIndicatorWidth(tabWidth);

        titleContainer.removeAllViews();

        // Type 3 is the only type that takes the frame branch, so its single row entry is never
        // turned into a tab.
        boolean hasAvatar = type == 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        if (hasAvatar) {
            findViewById(R.id.main_real_frame_title).setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_real_frame_title).setVisibility(View.GONE);
            indicatorView.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabTitleIndices[type].length; i++) {
                // Inflating with a null root keeps no layout params from the XML root, which is
                // why lp is applied explicitly on the next line.
                final TextView tabView = (TextView) inflate(CallalinConfig.getContext(), R.layout.view_main_title, null);
                tabView.setLayoutParams(lp);

                int index = tabTitleIndices[type][i];

                tabView.setText(tabTitles[index]);
                titleContainer.addView(tabView);

                // finalI is the position within the row, not the tabTitles index, so under type 2
                // a tap on the third tab reports 2 even though it shows title 3.
                final int finalI = i;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTab(finalI);
                    }
                });
            }
        }
        // This calls updateSelection rather than selectTab, so the listener is not notified and
        // selectedIndex stays -1 after setup.
        updateSelection(initialIndex);
    }

    private void setIndicatorWidth(int tabWidth) {
        int indicatorWidth = (int) (tabWidth - ElrozoUtils.dipToPx(16.0F));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.width = indicatorWidth;
        params.leftMargin = (int) ElrozoUtils.dipToPx(8.0F);
    }

    public void selectTab(int index) {
        // Repeated taps on the current tab are ignored, so the listener fires only when the
        // selection actually changes.
        if (selectedIndex != index) {
            updateSelection(index);
            if (onSubjectClickListener != null) {
                onSubjectClickListener.onSubjectClick(index);
            }
            // The index is stored after the callback, so during onSubjectClick the field still
            // holds the previous selection.
            selectedIndex = index;
        }
    }

    public void resetSelection() {
        selectedIndex = -1;
    }

    private void updateSelection(int selectedIndex) {
        int childCount = titleContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView view = (TextView) titleContainer.getChildAt(i);
            if (i != selectedIndex) {
                view.setTextColor(CallalinConfig.getContext().getResources().getColor(R.color.main_title_text_color_default));
            } else {
                view.setTextColor(CallalinConfig.getContext().getResources().getColor(R.color.main_title_text_color_checked));
            }
        }
        moveIndicator(selectedIndex);

        // The scroll offset centres the chosen tab. For example, with a 1080px scroll view and
        // 216px tabs, middle is 432: index 3 gives 216 and scrolls there, while index 1 gives -216
        // and scrolls to 0. Before the first measure pass the measured width is 0.
        int middle = (subjectScrollView.getMeasuredWidth() - tabWidth) / 2;
        int position = selectedIndex * tabWidth - middle;
        if (position > 0) {
            subjectScrollView.smoothScrollTo(position, 0);
        } else {
            subjectScrollView.smoothScrollTo(0, 0);
        }
    }

    private void moveIndicator(int selectedIndex) {
        int idx = selectedIndex;
        // Under type 2 a selection index of 3 is drawn at slot 2, the last of that row's three
        // tabs.
        if (currentType == 2) {
            if (idx == 3) {
                idx = 2;
            }
        }
        // The translation is in pixels: with 216px tabs, slot 2 shifts the indicator by 432px from
        // its margin-offset start.
        indicatorView.setTranslationX(tabWidth * idx);
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        onSubjectClickListener = listener;
    }

    /**
     * These four constants match the row order of tabTitleIndices and the type argument of
     * setupTabs.
     */
    public static final int SUBJECT_ONE_TAB = 0;

    public static final int SUBJECT_TWO_TAB = 1;

    public static final int SUBJECT_THREE_TAB = 2;

    public static final int SUBJECT_FOUR_TAB = 3;

    public interface OnSubjectClickListener {
        /**
         * 标题栏点击回调
         *
         * @param index 选中的标题位置索引
         */
        void onSubjectClick(int index);
    }
}
