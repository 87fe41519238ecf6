/*
 * Wraps a pager title view in a vertical LinearLayout, with a small grey tag label stacked above
 * it, for use as a tab title in MagicIndicator. Selection, deselection and scroll callbacks are
 * passed on to the inner view. The content-bound getters shift the inner view's horizontal bounds
 * by this container's left edge so the indicator lines up with the inner text. Until
 * setInnerPagerTitleView is called, every callback is a no-op and the bounds are this view's own.
 */
package com.solvino.qichebaojia.lib.app.newcar.presenter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DimensionUtils;

public class NewCarPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private TextView tagText;
    /**
     * Set from whether the tag text is non-empty; it stays true until an inner view is set.
     */
    private boolean showTopTag = true;

    public NewCarPagerTitleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        // Selection applies the tag visibility again; deselection leaves it unchanged.
        updateTagVisibility();
    }

    private void updateTagVisibility() {
        if (tagText != null) {
            // INVISIBLE rather than GONE keeps the tag's height, so titles with and without a tag
            // line up at the same height.
            tagText.setVisibility(showTopTag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    public void setInnerPagerTitleView(IPagerTitleView titleView, String tag) {
        // Passing the same inner view again is ignored, even when the tag differs.
        if (mInnerPagerTitleView != titleView) {
            mInnerPagerTitleView = titleView;
            // Rebuilds the children from scratch. The tag TextView is recreated and added first,
            // so it sits above the inner view.
            removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            showTopTag = StringUtils.isNotEmpty(tag);
            tagText = new TextView(getContext());
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tagText.setText(tag);
            tagText.setTextColor(Color.parseColor("#FF74777C"));
            addView(tagText, lp);
            // An inner view that is not a View gets no padding and is not added, which leaves only
            // the tag.
            if (mInnerPagerTitleView instanceof View) {
                ((View) mInnerPagerTitleView).setPadding(DimensionUtils.dip2px(15), 0, DimensionUtils.dip2px(15), DimensionUtils.dip2px(13));
                addView(((View) mInnerPagerTitleView), lp);
            }
            updateTagVisibility();
        }
    }

    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // The inner left is relative to this layout, so adding getLeft moves it into the
            // parent's coordinates. With this view at 200 and the inner content at 15, the result
            // is 215.
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        } else {
            return getLeft();
        }
    }

    @Override
    public int getContentTop() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Vertical bounds are returned as the inner view reports them, without adding getTop.
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        } else {
            return getTop();
        }
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        } else {
            return getRight();
        }
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        } else {
            return getBottom();
        }
    }
}
