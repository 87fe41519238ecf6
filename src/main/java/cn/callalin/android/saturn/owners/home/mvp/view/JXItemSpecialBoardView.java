package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 精选列表的专题版块
 */
public class JXItemSpecialBoardView extends JXItemContentBoardView {

    public JXItemSpecialBoardView(Context context) {
        super(context);
    }

    public static JXItemSpecialBoardView newInstance(ViewGroup parent) {
        return new JXItemSpecialBoardView(parent.getContext());
    }
}
