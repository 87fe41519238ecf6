package cn.callalin.android.saturn.learn.zone.mvp.view;

import android.content.Context;

/**
 * 列表中的分隔行
 */
public class DividerView extends CachedViewLayout {

    public DividerView(Context context) {
        super(context, null);
    }
}
