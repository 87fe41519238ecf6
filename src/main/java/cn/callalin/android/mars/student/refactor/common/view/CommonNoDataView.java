/*
 * Empty-state view inflated from the common_no_data layout, either under a parent group or from a
 * bare context. Once inflation finishes, it finds and caches the message TextView so callers can
 * set its text through getTvNoContent.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommonNoDataView extends LinearLayout implements MvpView {

    private TextView tvNoContent;

    public CommonNoDataView(Context context) {
        super(context);
    }

    public CommonNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonNoDataView inflateInGroup(ViewGroup group) {
        return (CommonNoDataView) LayoutInflateUtils.inflateWithParent(group, R.layout.common_no_data);
    }

    public static CommonNoDataView inflateInContext(Context context) {
        return (CommonNoDataView) LayoutInflateUtils.inflateWithContext(context, R.layout.common_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
    }

    /**
     * Stays null until onFinishInflate runs, so an instance built by the constructors alone, not
     * from the layout, returns null.
     */
    public TextView getTvNoContent() {
        return tvNoContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
