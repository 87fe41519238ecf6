/*
 * A row view for the "my" page that combines an icon, a label and a small marker view. The static
 * inflate helpers build it from the my_fragment_other_item layout. onFinishInflate then looks up
 * the three children once, and callers reach them through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyFragmentOtherItemView extends ConstraintLayout implements MvpView {
    private ImageView iv;
    private TextView tv;
    private View red_dot;

    public MyFragmentOtherItemView(Context context) {
        super(context);
    }

    public MyFragmentOtherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast, so this class must be the root element of the layout. This
     * variant hands the parent to LayoutInflateUtils, while newView builds from a bare context.
     */
    public static MyFragmentOtherItemView inflate(ViewGroup parent) {
        return (MyFragmentOtherItemView) LayoutInflateUtils.inflate(parent, R.layout.my_fragment_other_item);
    }

    public static MyFragmentOtherItemView inflate(Context context) {
        return (MyFragmentOtherItemView) LayoutInflateUtils.newView(context, R.layout.my_fragment_other_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the view is built from XML. A view made directly with either constructor
        // keeps all three fields null, so the getters return null.
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
        red_dot = findViewById(R.id.red_dot);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public View getRedDot() {
        return red_dot;
    }

    /**
     * The view is its own MvpView, so getView returns this row.
     */
    @Override
    public View getView() {
        return this;
    }
}
