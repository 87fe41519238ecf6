/*
 * A LinearLayout inflated from the header layout that resolves a title TextView and a content
 * TextView by id when inflation finishes and exposes them through getters for a presenter to fill.
 * The getters return null before onFinishInflate and for instances made with the constructors
 * directly, because that callback runs only for XML inflation.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class HeaderView extends LinearLayout implements MvpView {

    private TextView tvTitle;
    private TextView tvContent;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HeaderView inflateFromParent(ViewGroup parent) {
        // The result is cast to HeaderView, so the header layout must produce this class or the
        // call throws ClassCastException.
        return (HeaderView) LayoutInflateUtils.inflateFromParent(parent, R.layout.header);
    }

    public static HeaderView inflateFromContext(Context context) {
        return (HeaderView) LayoutInflateUtils.inflateFromContext(context, R.layout.header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
