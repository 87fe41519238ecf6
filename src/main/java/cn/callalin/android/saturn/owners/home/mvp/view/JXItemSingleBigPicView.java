package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的单张大图帖子行
 */
public class JXItemSingleBigPicView extends JXItemCommonView {

    public JXItemSingleBigPicView(Context context) {
        super(context);
    }

    public static JXItemSingleBigPicView newInstance(ViewGroup parent) {
        return new JXItemSingleBigPicView(parent.getContext());
    }
}
