package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 搜索到的频道：图标与名称
 */
public class SearchChannelItemView extends SearchTagItemView {

    public SearchChannelItemView(Context context) {
        super(context);
    }

    public static SearchChannelItemView newInstance(ViewGroup parent) {
        return new SearchChannelItemView(parent.getContext());
    }
}
