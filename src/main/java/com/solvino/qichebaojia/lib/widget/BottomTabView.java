package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 底部tab：图标、标题和右上角的红点（默认不显示）
 */
public class BottomTabView extends FrameLayout {
    private ImageView ivIcon;
    private TextView tvTitle;
    private View redView;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.mcbd__bottom_tab_view, this);
        ivIcon = (ImageView) findViewById(R.id.iv_bottom_tab_icon);
        tvTitle = (TextView) findViewById(R.id.tv_bottom_tab_title);
        redView = findViewById(R.id.v_bottom_tab_red);
    }

    public static BottomTabView newInstance(Context context, String title, @DrawableRes int iconResId) {
        BottomTabView view = new BottomTabView(context);
        view.tvTitle.setText(title);
        view.ivIcon.setImageResource(iconResId);
        return view;
    }

    public View getRedView() {
        return redView;
    }
}
