package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的单张小图帖子行
 */
public class JXItemSingleSmallPicView extends JXItemCommonView {

    public JXItemSingleSmallPicView(Context context) {
        super(context);
    }

    public static JXItemSingleSmallPicView newInstance(ViewGroup parent) {
        return new JXItemSingleSmallPicView(parent.getContext());
    }
}
