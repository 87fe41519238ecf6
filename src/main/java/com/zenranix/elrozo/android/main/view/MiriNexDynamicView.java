package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * The "my circle" row of the main list: a join prompt while the user is outside the circle, and
 * the circle's latest headline with a menu button once inside.
 */
public class MiriNexDynamicView extends FrameLayout implements MvpView {
    private final LinearLayout emptyLayout;
    private final TextView titleInfo;
    private final LinearLayout dynamicLayout;
    private final TextView titleView;
    private final ImageView menu;

    public MiriNexDynamicView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        emptyLayout = new LinearLayout(context);
        emptyLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleInfo = new TextView(context);
        emptyLayout.addView(titleInfo, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView join = new TextView(context);
        join.setText("加入");
        emptyLayout.addView(join);
        addView(emptyLayout);

        dynamicLayout = new LinearLayout(context);
        dynamicLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        dynamicLayout.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menu = new ImageView(context);
        menu.setImageResource(android.R.drawable.ic_menu_more);
        dynamicLayout.addView(menu);
        dynamicLayout.setVisibility(GONE);
        addView(dynamicLayout);
    }

    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    public TextView getTitleInfo() {
        return titleInfo;
    }

    public LinearLayout getDynamicLayout() {
        return dynamicLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getMenu() {
        return menu;
    }

    @Override
    public View getView() {
        return this;
    }
}
