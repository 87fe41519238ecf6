/*
 * Builds a settings row from a fixed layout with an optional icon, title, description, extra slot,
 * arrow, divider and red dot. Attributes from the mcbd__setting_item styleable set the initial
 * icon, texts, arrow and divider. The public setters change them later.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

public class SettingItem extends FrameLayout {

    ImageView mIcon;
    TextView mTitle;
    TextView mDesc;
    FrameLayout mExtra;
    ImageView mArrow;
    View mDivider;
    View mRedDot;

    public SettingItem(Context context) {
        super(context);
        // A null attribute set makes every styled attribute fall back to its default in init.
        init(null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_setting_item, this);
        mIcon = (ImageView) findViewById(R.id.setting_item_icon);
        mTitle = (TextView) findViewById(R.id.setting_item_title);
        mDesc = (TextView) findViewById(R.id.setting_item_desc);
        mExtra = (FrameLayout) findViewById(R.id.setting_item_extra);
        mArrow = (ImageView) findViewById(R.id.setting_item_arrow);
        mDivider = findViewById(R.id.setting_item_divider);
        mRedDot = findViewById(R.id.setting_item_red_dot);

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.mcbd__setting_item, 0, 0);
        Drawable iconDrawable = arr.getDrawable(R.styleable.mcbd__setting_item_setting_item_icon);
        String titleText = arr.getString(R.styleable.mcbd__setting_item_setting_item_title);
        String descText = arr.getString(R.styleable.mcbd__setting_item_setting_item_desc);
        // When the attribute is absent, the arrow defaults to shown and the divider to hidden.
        boolean showArrowFlag = arr.getBoolean(R.styleable.mcbd__setting_item_setting_item_show_arrow, true);
        boolean showDividerFlag = arr.getBoolean(R.styleable.mcbd__setting_item_setting_item_show_divider, false);

        if (iconDrawable != null) {
            mIcon.setImageDrawable(iconDrawable);
        } else {
            // Without an icon the view is GONE and takes no space. The arrow, divider and red dot
            // toggle INVISIBLE instead, so they keep their space.
            mIcon.setVisibility(View.GONE);
        }
        mTitle.setText(titleText);
        mDesc.setText(descText);
        showArrow(showArrowFlag);
        showDivider(showDividerFlag);

        // Releases the TypedArray after all values are read; it must not be used after this.
        arr.recycle();
    }

    public void setIcon(String url) {
        if (StringUtils.isEmpty(url)) {
            mIcon.setVisibility(View.GONE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            // Makes the icon visible before loading, so a row hidden for a missing icon reappears
            // when a URL arrives.
            ImageUtils.displayImage(mIcon, url, 0);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public void setTitle(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    public void setDesc(CharSequence desc) {
        mDesc.setText(desc);
    }

    public void setDescColor(int color) {
        mDesc.setTextColor(color);
    }

    public void setDesc(@StringRes int descId) {
        setDesc(getResources().getString(descId));
    }

    public void showArrow(boolean show) {
        mArrow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showDivider(boolean show) {
        mDivider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null view, or one already attached to another parent, empties and hides the slot.
     * Otherwise the view is added without removing earlier ones, so repeated calls stack views in
     * the FrameLayout.
     */
    public void setExtraView(View v) {
        if (v == null || v.getParent() != null) {
            mExtra.setVisibility(View.GONE);
            mExtra.removeAllViews();
        } else {
            mExtra.setVisibility(View.VISIBLE);
            mExtra.addView(v);
        }
    }

    public void showRedDot(boolean show) {
        mRedDot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

}
