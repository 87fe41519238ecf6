/*
 * A TextView subclass inflated from R.layout.loading_more_no_net and shown as a single text
 * element. The factories cast the inflated root to this type, and onFinishInflate caches the text
 * reference that getTextView returns.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class LoadingMoreNoNetView extends TextView implements MvpView {

    private TextView textView;

    public LoadingMoreNoNetView(Context context) {
        super(context);
    }

    public LoadingMoreNoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LoadingMoreNoNetView inflateFromParent(ViewGroup parent) {
        return (LoadingMoreNoNetView) LayoutInflateUtils.inflateWithParent(parent, R.layout.loading_more_no_net);
    }

    public static LoadingMoreNoNetView inflateFromContext(Context context) {
        return (LoadingMoreNoNetView) LayoutInflateUtils.inflateWithContext(context, R.layout.loading_more_no_net);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        // Because this class is a TextView rather than a ViewGroup, the lookup can only match the
        // view itself: the field becomes this view when its id is R.id.textView, and null
        // otherwise.
        textView = (TextView) findViewById(R.id.textView);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public View getView() {
        return this;
    }
}
