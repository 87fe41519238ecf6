/*
 * Pager tab title whose text grows while its page is entering and shrinks while it is leaving.
 * onEnter and onLeave interpolate between the normal and selected sizes, given in sp, by
 * leavePercent. They also switch the typeface to bold or normal. The constructor uses one color
 * for both states, so only size and weight change.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class McbdTabTitleView extends ColorTransitionPagerTitleView {

    private Paint mPaint;
    private float mNormalTextSizeInSp;
    private float mSelectedTextSizeInSp;

    public McbdTabTitleView(Context context) {
        super(context);
        mPaint = new Paint();

        setTextSize(14);
        setNormalTextSizeInSp(14);
        // Defaults give a range from 14 sp to 18 sp.
        setSelectedTextSizeInSp(18);

        int color = ContextCompat.getColor(context, R.color.mcbd__main_text_icon_color);

        setTextColor(color);
        setNormalColor(color);
        setSelectedColor(color);
        setPadding(DimensionUtils.dip2px(10), 0, DimensionUtils.dip2px(10), DimensionUtils.dip2px(10));
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
    }

    public float getNormalTextSizeInSp() {
        return mNormalTextSizeInSp;
    }

    public void setNormalTextSizeInSp(float normalTextSizeInSp) {
        mNormalTextSizeInSp = normalTextSizeInSp;
    }

    public float getSelectedTextSizeInSp() {
        return mSelectedTextSizeInSp;
    }

    public void setSelectedTextSizeInSp(float selectedTextSizeInSp) {
        mSelectedTextSizeInSp = selectedTextSizeInSp;
        // The paint size is converted with dip2px, not as sp.
        mPaint.setTextSize(DimensionUtils.dip2px(selectedTextSizeInSp));
        if (getText() != null && getText().length() > 0 && mSelectedTextSizeInSp > 0) {
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (getText() != null && getText().length() > 0 && mSelectedTextSizeInSp > 0) {
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text != null && text.length() > 0 && mSelectedTextSizeInSp > 0) {
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onEnter(index, totalCount, leavePercent, leftToRight);
        // Equal sizes skip the resize, and only the weight changes.
        if (mNormalTextSizeInSp != mSelectedTextSizeInSp) {
            // Moves from normal toward selected: halfway through, 14 + 4 * 0.5 gives 16 sp.
            setTextSize(mNormalTextSizeInSp + (mSelectedTextSizeInSp - mNormalTextSizeInSp) * (leavePercent));
        }
        setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (mNormalTextSizeInSp != mSelectedTextSizeInSp) {
            // Moves from selected toward normal: a quarter through, 18 - 4 * 0.25 gives 17 sp.
            setTextSize(mSelectedTextSizeInSp - (mSelectedTextSizeInSp - mNormalTextSizeInSp) * leavePercent);
        }
        setTypeface(null, Typeface.NORMAL);
    }
}
