/*
 * Binds an advert view and a line view from R.layout.top_ad_item once inflation finishes, exposes
 * both through getters and returns itself as its MvpView; loading ads and showing or hiding the
 * line are left to callers.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class TopAdItemView extends LinearLayout implements MvpView {

    private TopAdvertView advertView;

    private View lineView;

    public TopAdItemView(Context context) {
        super(context);
    }

    public TopAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout's root to be TopAdItemView. Both fields stay null until
     * onFinishInflate has bound them, and an id missing from the layout leaves its field null.
     */
    public static TopAdItemView inflateFromParent(final ViewGroup parent) {
        return (TopAdItemView) LayoutInflateUtils.inflate(parent, R.layout.top_ad_item);
    }

    public static TopAdItemView inflateFromContext(final Context context) {
        return (TopAdItemView) LayoutInflateUtils.inflateView(context, R.layout.top_ad_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        advertView = (TopAdvertView) findViewById(R.id.advert_view);
        lineView = findViewById(R.id.line_view);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getLineView() {
        return lineView;
    }

    public TopAdvertView getAdvertView() {
        return advertView;
    }
}
