package cn.callalin.android.saturn.core.utils;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.saturn.R;

/**
 * 在页面的容器中显示或隐藏一种提示；一个容器同时只显示一种提示
 */
public class SaturnTipsUtils {

    public static void showTips(View container, SaturnTipsType type) {
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        group.addView(LayoutInflateUtils.inflate(group, R.layout.ui_framework__view_loading));
        group.setTag(R.id.saturn__tips_type, type);
        group.setVisibility(View.VISIBLE);
    }

    /**
     * Only a tip of this type is hidden.
     */
    public static void hideTips(View container, SaturnTipsType type) {
        ViewGroup group = (ViewGroup) container;
        if (group.getTag(R.id.saturn__tips_type) == type) {
            group.removeAllViews();
            group.setTag(R.id.saturn__tips_type, null);
            group.setVisibility(View.GONE);
        }
    }
}
