package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * A row of avatars, each overlapping the one before it.
 */
public class MiriNexStackAvatarView extends LinearLayout implements MvpView {

    public MiriNexStackAvatarView(Context context) {
        this(context, null);
    }

    public MiriNexStackAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ImageView getAvatarView(int index) {
        while (getChildCount() <= index) {
            int size = dp(24);
            LayoutParams params = new LayoutParams(size, size);
            if (getChildCount() > 0) {
                params.leftMargin = -dp(8);
            }
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar, params);
        }
        return (ImageView) getChildAt(index);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public View getView() {
        return this;
    }
}
