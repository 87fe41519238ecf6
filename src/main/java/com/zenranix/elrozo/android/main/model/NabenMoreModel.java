/*
 * Describes one row of a menu list: title, subtitle, left drawable, click listener and a row type,
 * with every setter returning this for chaining. It implements BaseModel only, so it carries no
 * ElroZoItemType.
 */
package com.zenranix.elrozo.android.main.model;

import android.support.annotation.DrawableRes;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class NabenMoreModel implements BaseModel {
    public static final int NABEN_MORE_TYPE_NORMAL = 0; // 默认item样式
    public static final int NABEN_MORE_TYPE_AD = 1; // 广告样式

    private String title;

    private String subTitle;

    @DrawableRes
    private int drawableLeft;

    /**
     * The listener is only stored; this class never calls it.
     */
    private View.OnClickListener onClickListener;

    /**
     * Defaults to NABEN_MORE_TYPE_NORMAL (0); setItemType stores any int, so a value other than 0
     * or 1 is not rejected here.
     */
    private int itemType = NABEN_MORE_TYPE_NORMAL;

    public int getDrawableLeft() {
        return drawableLeft;
    }

    public NabenMoreModel setDrawableLeft(@DrawableRes int drawableLeft) {
        this.drawableLeft = drawableLeft;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NabenMoreModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public NabenMoreModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public NabenMoreModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public int getItemType() {
        return itemType;
    }

    public NabenMoreModel setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
