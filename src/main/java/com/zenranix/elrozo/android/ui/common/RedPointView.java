/*
 * A badge TextView with a red background and white, centred text. setText picks the text size and
 * padding by whether the text is all digits, and replaces numbers of three or more digits with
 * "99+". onMeasure then forces fixed sizes: a small dot for empty text, a circle for one digit,
 * and a wider pill for longer numbers and "99+". Any other text is measured normally.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class RedPointView extends AppCompatTextView {
    private static final int smallTextSize = 9;
    private static final int digitTextSize = 11;
    private static final int emptySize = (int) ElrozoUtils.dipToPx(9.0F);
    private static final int singleDigitSize = (int) ElrozoUtils.dipToPx(16.0F);
    private static final int multiDigitWidth = (int) ElrozoUtils.dipToPx(23.0F);
    private static final int multiDigitHeight = (int) ElrozoUtils.dipToPx(16.0F);
    private static final int horizontalPadding = (int) ElrozoUtils.dipToPx(2.0F);
    private static final String overflowText = "99+";

    public RedPointView(Context context) {
        super(context);
        initSelf();
    }

    public RedPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    private void initSelf() {
        setBackgroundResource(R.drawable.main_page_red_circle_corner_bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only plain Strings are restyled. Other CharSequences keep the current size and padding.
        if (text instanceof String) {
            String s = text.toString();
            // isDigitsOnly is true for an empty string, so empty text gets the digit styling.
            boolean digit = TextUtils.isDigitsOnly(s);
            if (digit) {
                setPadding(0, 0, 0, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, digitTextSize);
            } else {
                setPadding(horizontalPadding, 0, horizontalPadding, 0);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
            }
            // The size was chosen from the original text. So "123" is shown as "99+" at 11 sp with
            // no padding, while passing "99+" directly gets 9 sp with side padding. "99" is kept
            // as it is.
            if (StringUtils.isNotEmpty(s) && digit && s.length() > 2) {
                text = overflowText;
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = getText().toString();
        // Empty text measures as a fixed 9 dp dot.
        if (StringUtils.isEmpty(text)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(emptySize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(emptySize, MeasureSpec.EXACTLY);
        } else if (TextUtils.isDigitsOnly(text)) {
            // One digit gives a 16 dp square. Two or more digits give a 23 by 16 dp pill.
            if (text.length() == 1) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(singleDigitSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(singleDigitSize, MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(multiDigitWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(multiDigitHeight, MeasureSpec.EXACTLY);
            }
        } else if (overflowText.equals(text)) {
            // Non-digit text other than "99+" falls through with the parent's specs unchanged.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(multiDigitWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(multiDigitHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
