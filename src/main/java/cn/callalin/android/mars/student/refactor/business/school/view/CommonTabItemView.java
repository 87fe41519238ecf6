/*
 * Tab item that inflates common_tab_item into itself and shows a label taken from the
 * commonTabItemView_text XML attribute. It also exposes its text, indicator line and red point
 * views.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.view.TabIndicatorView;

import com.zenranix.elrozo.android.R;

/**
 * The styleable comes from com.zenranix.elrozo.android.R, while the layout and ids come from
 * jiakaokeyi.app.good.R.
 */
public class CommonTabItemView extends RelativeLayout {
    /**
     * Both shorter constructors delegate to the three-argument one, so every creation path reads
     * the attribute and inflates the children.
     */
    public CommonTabItemView(Context context) {
        this(context, null);
    }

    public CommonTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The shorter constructors pass attrs as null and defStyleAttr as 0. The text is then
        // null, and the label keeps the layout's own text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTabItemView, defStyleAttr, 0);
        text = typedArray.getString(R.styleable.CommonTabItemView_commonTabItemView_text);

        init();

        // Recycled only after the text has been read and applied.
        typedArray.recycle();
    }

    private void init(){
        // View.inflate with this as the root adds the layout's views as children of this
        // RelativeLayout, so the lookups below find them.
        inflate(getContext(), jiakaokeyi.app.good.R.layout.common_tab_item, this);
        tv = (TextView) findViewById(jiakaokeyi.app.good.R.id.tv);
        line = (TabIndicatorView) findViewById(jiakaokeyi.app.good.R.id.line);
        redPoint = (ImageView) findViewById(jiakaokeyi.app.good.R.id.red_point);

        // Applies the attribute text read before init ran.
        setText(text);
    }

    /**
     * A null argument leaves the label unchanged rather than clearing it.
     */
    public void setText(String text) {
        if(null!=text) {
            this.tv.setText(text);
        }
    }

    private TextView tv;
    private TabIndicatorView line;
    private ImageView redPoint;
    private String text;

    public TextView getTv() {
        return tv;
    }

    public TabIndicatorView getLine() {
        return line;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }
}
