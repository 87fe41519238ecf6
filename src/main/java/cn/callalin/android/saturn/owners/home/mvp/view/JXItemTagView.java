package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchTagItemView;

/**
 * 精选列表的标签行：图标与名称
 */
public class JXItemTagView extends SearchTagItemView {

    public JXItemTagView(Context context) {
        super(context);
    }

    public static JXItemTagView newInstance(ViewGroup parent) {
        return new JXItemTagView(parent.getContext());
    }
}
