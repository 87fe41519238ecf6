package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的PK帖子行
 */
public class JXItemPkView extends JXItemCommonView {

    public JXItemPkView(Context context) {
        super(context);
    }

    public static JXItemPkView newInstance(ViewGroup parent) {
        return new JXItemPkView(parent.getContext());
    }
}
