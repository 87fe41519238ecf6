package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的热门主题版块
 */
public class JXItemHotBoardView extends JXItemContentBoardView {

    public JXItemHotBoardView(Context context) {
        super(context);
    }

    public static JXItemHotBoardView newInstance(ViewGroup parent) {
        return new JXItemHotBoardView(parent.getContext());
    }
}
