package cn.callalin.android.mars.student.refactor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示文字之外还带一个值（如筛选项的编码）的 TextView
 */
public class ValueTextView extends TextView {
    private String value;

    public ValueTextView(Context context) {
        super(context);
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
