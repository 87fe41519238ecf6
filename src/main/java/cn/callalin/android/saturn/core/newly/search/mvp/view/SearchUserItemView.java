package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 搜索到的用户：头像与昵称
 */
public class SearchUserItemView extends SearchTagItemView {

    public SearchUserItemView(Context context) {
        super(context);
    }

    public static SearchUserItemView newInstance(ViewGroup parent) {
        return new SearchUserItemView(parent.getContext());
    }
}
