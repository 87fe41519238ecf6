/*
 * Draws a day count as a horizontal row of styled boxes, one TextView per decimal digit. update
 * rebuilds the row from scratch on each call, and getCountdownTextView gives each box its fixed
 * color, size, background and centering.
 */
package com.zenranix.elrozo.android.spurt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ScreenUtils;

import com.zenranix.elrozo.android.R;

public class CountdownView extends LinearLayout {

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void update(int daysUntilExam) {
        // A negative count is ignored and leaves the previously drawn digits in place.
        if (daysUntilExam < 0) return;
        removeAllViews();
        int idx = 0;
        // The count is split into its decimal digits; for example, 105 gives the three boxes "1",
        // "0" and "5", each 36 by 40dp.
        char[] nums = String.valueOf(daysUntilExam).toCharArray();
        LayoutParams layoutParams = new LayoutParams(DimensionUtils.dip2px(36), DimensionUtils.dip2px(40));
        for (char num : nums) {
            TextView countdownNum = getCountdownTextView();
            countdownNum.setText(String.valueOf(num));
            // Only boxes after the first get a 2dp left gap.
            if (idx > 0) {
                layoutParams.leftMargin = DimensionUtils.dip2px(2);
            }
            addView(countdownNum, idx, layoutParams);
            idx++;
        }

    }

    private TextView getCountdownTextView() {
        TextView countdownNum = new TextView(getContext());
        countdownNum.setTextColor(Color.parseColor("#395A9D"));
        countdownNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        countdownNum.setBackgroundResource(R.drawable.countdown_num_bg);
        countdownNum.setGravity(Gravity.CENTER);
        // When ScreenUtils reports that default font padding is not used, the built-in font
        // padding is turned off and a 2dp top padding is added instead.
        if (!ScreenUtils.useDefaultFontPadding()) {
            countdownNum.setPadding(0, DimensionUtils.dip2px(2), 0, 0);
            countdownNum.setIncludeFontPadding(false);
        }
        return countdownNum;
    }
}
