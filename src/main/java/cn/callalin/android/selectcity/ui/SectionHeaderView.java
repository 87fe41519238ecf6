package cn.callalin.android.selectcity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 城市列表的分组标题
 */
public class SectionHeaderView extends TextView {

    public SectionHeaderView(Context context) {
        super(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
