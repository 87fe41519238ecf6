package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的多图帖子行
 */
public class JXItemMultiPicView extends JXItemCommonView {

    public JXItemMultiPicView(Context context) {
        super(context);
    }

    public static JXItemMultiPicView newInstance(ViewGroup parent) {
        return new JXItemMultiPicView(parent.getContext());
    }
}
