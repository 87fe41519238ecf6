/*
 * Shows a row of up to four radio buttons, taken from one inflated layout and separated by
 * dividers. setSortTitle sets their labels and hides the buttons and dividers that have no title.
 * One shared checked-change listener turns the newly checked button into a position from 1 to 4
 * for the sort listener.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

import jiakaokeyi.app.good.R;

public class SortRadioGroup extends LinearLayout {
    /**
     * Equals the number of buttons the layout provides.
     */
    private static final int MAX_ITEM_COUNT = 4;

    private OnSortItemClickListener sortItemClickListener;

    private DrawableCenterRadioButton firstRadio;
    private DrawableCenterRadioButton secondRadio;
    private DrawableCenterRadioButton thirdRadio;
    private DrawableCenterRadioButton fourthRadio;

    private ImageView dividerOne;
    private ImageView dividerTwo;
    private ImageView dividerThree;

    public static interface OnSortItemClickListener {
        public void onSortItemSelected(int pos);
    }

    public void setOnSortItemClickListener(OnSortItemClickListener sortItemClickListener) {
        this.sortItemClickListener = sortItemClickListener;
    }

    public SortRadioGroup(Context context) {
        this(context, null);
    }

    public SortRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SortRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // In the layout editor nothing is inflated, so all the button and divider fields stay
        // null.
        if (isInEditMode()) return;
        // Inflating with a null parent drops the root's XML layout params; the MATCH_PARENT params
        // with weight 1 below are used instead.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__sort_radio_group, null);
        firstRadio = (DrawableCenterRadioButton) rootView.findViewById(R.id.rb_01);
        secondRadio = (DrawableCenterRadioButton) rootView.findViewById(R.id.rb_02);
        thirdRadio = (DrawableCenterRadioButton) rootView.findViewById(R.id.rb_03);
        fourthRadio = (DrawableCenterRadioButton) rootView.findViewById(R.id.rb_04);

        // A single listener serves all four buttons and tells them apart by identity.
        firstRadio.setOnCheckedChangeListener(checkedChangeListener);
        secondRadio.setOnCheckedChangeListener(checkedChangeListener);
        thirdRadio.setOnCheckedChangeListener(checkedChangeListener);
        fourthRadio.setOnCheckedChangeListener(checkedChangeListener);

        dividerOne = (ImageView)rootView.findViewById(R.id.image_vertical_divider_01);
        dividerTwo = (ImageView)rootView.findViewById(R.id.image_vertical_divider_02);
        dividerThree = (ImageView)rootView.findViewById(R.id.image_vertical_divider_03);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(rootView, params);
    }

    /**
     * Example with two titles: i=0 labels the first button and keeps the second, since 2 > 1. i=1
     * labels the second and hides dividerTwo and the third button. i=2 hides dividerThree and the
     * fourth button. Views are only ever hidden here, never made visible again.
     */
    public void setSortTitle(List<String> items) {
        if (CollectionUtils.isEmpty(items)) { // 无任何标题，不显示
            return;
        }

        if (items.size() > MAX_ITEM_COUNT) {
            // Thrown before any label changes, so the buttons keep their earlier state.
            throw new UnsupportedOperationException("排序标题个数超出最大个数限制");
        }

        for (int i = 0; i < MAX_ITEM_COUNT; i++) {
            switch (i) {
                case 0:
                    firstRadio.setText(items.get(i));
                    if (items.size() <= i + 1) {
                        dividerOne.setVisibility(View.GONE);
                        secondRadio.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (items.size() > i) {
                        secondRadio.setText(items.get(i));
                    }
                    if (items.size() <= i + 1) {
                        dividerTwo.setVisibility(View.GONE);
                        thirdRadio.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (items.size() > i) {
                        thirdRadio.setText(items.get(i));
                    }
                    if (items.size() <= i + 1) {
                        dividerThree.setVisibility(View.GONE);
                        fourthRadio.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (items.size() > i) {
                        fourthRadio.setText(items.get(i));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, so each change of selection is reported once, for the
            // newly checked button. This also happens when setChecked is called in code.
            if (!isChecked) {
                return;
            }

            if (sortItemClickListener != null) {
                if (buttonView == firstRadio) {
                    // Positions are 1-based, from 1 for the first button to 4 for the fourth.
                    sortItemClickListener.onSortItemSelected(1);
                }
                if (buttonView == secondRadio) {
                    sortItemClickListener.onSortItemSelected(2);
                }
                if (buttonView == thirdRadio) {
                    sortItemClickListener.onSortItemSelected(3);
                }
                if (buttonView == fourthRadio) {
                    sortItemClickListener.onSortItemSelected(4);
                }
            }
        }
    };
}
