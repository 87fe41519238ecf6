package cn.callalin.android.ui.framework.activity.title;

import android.view.View;
import android.view.ViewGroup;

/**
 * Activity 的标题栏, 实现类需是 View
 */
public interface ActivityTitleView {

    void setTitle(CharSequence title);

    void setTitle(int titleRes);

    void addLeftView(View view, ViewGroup.LayoutParams layoutParams);

    void addRightView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * Adds a view to the bar itself; implementers that are a ViewGroup have this already.
     */
    void addView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * 以 view 取代左侧原有的视图
     */
    default void setLeftView(View view, ViewGroup.LayoutParams layoutParams) {
        addLeftView(view, layoutParams);
    }

    /**
     * 以 view 取代右侧原有的视图
     */
    default void setRightView(View view, ViewGroup.LayoutParams layoutParams) {
        addRightView(view, layoutParams);
    }
}
