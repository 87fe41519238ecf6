/*
 * Empty-state view for the footprint list: it inflates the foot_print_no_data layout, binds its
 * single text once inflation finishes and exposes that text so callers can change it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 足迹空缺界面
 */
public class FootprintNoDataView extends RelativeLayout implements MvpView {
    private TextView text;

    public FootprintNoDataView(Context context) {
        super(context);
    }

    public FootprintNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the default style attribute straight to RelativeLayout and binds nothing itself.
     */
    public FootprintNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static FootprintNoDataView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.foot_print_no_data);
    }

    public static FootprintNoDataView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.foot_print_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the text here directly rather than through an initView helper; it stays null until
        // the layout's children have been inflated.
        text = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return text;
    }

    @Override
    public View getView() {
        return this;
    }
}
