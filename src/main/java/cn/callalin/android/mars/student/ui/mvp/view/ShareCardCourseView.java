/*
 * A RelativeLayout inflated from share_card_course that holds three TextViews, for name, course
 * type and price. They are found by id once inflation finishes and handed out through getters for
 * a presenter to fill. Before onFinishInflate, and for instances made with the constructors
 * directly, the getters return null.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ShareCardCourseView extends RelativeLayout implements MvpView {

    private TextView tvName;
    private TextView tvCourseType;
    private TextView tvPrice;

    public ShareCardCourseView(Context context) {
        super(context);
    }

    public ShareCardCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShareCardCourseView inflateFromParent(ViewGroup parent) {
        // Both factories cast the result to ShareCardCourseView, so a layout that produces another
        // class makes the call throw ClassCastException.
        return (ShareCardCourseView) LayoutInflateUtils.inflateFromParent(parent, R.layout.share_card_course);
    }

    public static ShareCardCourseView inflateFromContext(Context context) {
        return (ShareCardCourseView) LayoutInflateUtils.inflateFromContext(context, R.layout.share_card_course);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A lookup that misses leaves its field null instead of failing here.
        tvName = findViewById(R.id.tv_name);
        tvCourseType = findViewById(R.id.tv_course_type);
        tvPrice = findViewById(R.id.tv_price);
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCourseType() {
        return tvCourseType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    @Override
    public View getView() {
        return this;
    }
}
