/*
 * Defines one popup menu row, inflated from common_pop_window_item. Once inflation finishes, it
 * binds an icon, a title, a red-dot container and a red dot with a value, and returns them through
 * getters for the caller to fill and show or hide. As an MvpView it returns itself as its view.
 */
package com.zenranix.elrozo.android.spurt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CommonPopWindowItemView extends LinearLayout implements MvpView {

    private ImageView popIcon;
    private TextView popTitle;
    private FrameLayout redPointContent;
    private TextView redPointWithValue;

    public CommonPopWindowItemView(Context context) {
        super(context);
    }

    public CommonPopWindowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonPopWindowItemView inflate(ViewGroup parent) {
        // The cast requires the root of common_pop_window_item to be this class; any other root
        // throws ClassCastException.
        return (CommonPopWindowItemView) LayoutInflateUtils.inflate(parent, R.layout.common_pop_window_item);
    }

    public static CommonPopWindowItemView inflate(Context context) {
        return (CommonPopWindowItemView) LayoutInflateUtils.inflate(context, R.layout.common_pop_window_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run only after XML inflation, so a directly constructed instance returns null
        // from every getter.
        initView();
    }

    private void initView() {
        popIcon = findViewById(R.id.pop_icon);
        popTitle = findViewById(R.id.pop_title);
        // The red-dot container and the valued red dot are separate views, so a caller can show
        // either one on its own.
        redPointContent = findViewById(R.id.red_point_content);
        redPointWithValue = findViewById(R.id.red_point_with_value);
    }

    public ImageView getPopIcon() {
        return popIcon;
    }

    public TextView getPopTitle() {
        return popTitle;
    }

    public FrameLayout getRedPointContent() {
        return redPointContent;
    }

    public TextView getRedPointWithValue() {
        return redPointWithValue;
    }

    @Override
    public View getView() {
        return this;
    }
}
