package cn.callalin.android.saturn.learn.zone.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * 列表的标题行
 */
public class ListTitleView extends CachedViewLayout {

    public ListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitle() {
        return (TextView) findCachedViewById(R.id.title);
    }
}
