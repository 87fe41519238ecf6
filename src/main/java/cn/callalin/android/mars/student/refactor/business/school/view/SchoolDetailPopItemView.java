/*
 * A row that configures itself from XML attributes. The constructor reads an image resource, a
 * label and a divider flag, then inflates school_detail_pop_item into itself, and onFinishInflate
 * applies those values to the image, text and line children. Of the three children, only the label
 * can be reached afterwards, through getTv.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;

public class SchoolDetailPopItemView extends LinearLayout {

    private Context context;
    private ImageView iv;
    private TextView tv;
    private View line;

    private int imageRes;
    private String text;
    private boolean showLine;

    public SchoolDetailPopItemView(Context context) {
        this(context, null);
    }

    public SchoolDetailPopItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolDetailPopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attributes come from the styleable in com.zenranix.elrozo.android.R, while the
        // layout and child ids come from the app's R. Defaults: imageRes 0 means no image, a
        // missing text is null, and showLine is true.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, defStyleAttr, 0);
        imageRes = typedArray.getResourceId(R.styleable.CustomView_customView_imageRes, 0);
        text = typedArray.getString(R.styleable.CustomView_customView_text);
        showLine = typedArray.getBoolean(R.styleable.CustomView_customView_showLine, true);
        typedArray.recycle();

        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        // View.inflate with this as root attaches the layout's children directly to this
        // LinearLayout.
        inflate(this.context, jiakaokeyi.app.good.R.layout.school_detail_pop_item, this);
    }

    @Override
    protected void onFinishInflate() {
        // Called only when this view is itself inflated from XML. Created with new, the children
        // still exist, but iv, tv and line stay null and getTv returns null.
        super.onFinishInflate();
        iv = (ImageView) findViewById(jiakaokeyi.app.good.R.id.iv);
        if (imageRes != 0) {
            iv.setImageResource(imageRes);
        }
        tv = (TextView) findViewById(jiakaokeyi.app.good.R.id.tv);
        if (text != null) {
            tv.setText(text);
        }
        line = findViewById(jiakaokeyi.app.good.R.id.line);
        // INVISIBLE rather than GONE keeps the line's space in the row when it is hidden.
        line.setVisibility(showLine ? VISIBLE : INVISIBLE);
    }

    public TextView getTv() {
        return tv;
    }
}
