/*
 * A TextView subclass with no extra fields, created from the common_end layout by its two static
 * factories; getView returns the object itself, so callers set its text through the inherited
 * TextView methods.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommonEndView extends AppCompatTextView implements MvpView {

    public CommonEndView(Context context) {
        super(context);
    }

    public CommonEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonEndView inflateFromParent(ViewGroup parent) {
        // The cast succeeds only when the view inflated from common_end is a CommonEndView;
        // otherwise this line throws ClassCastException.
        return (CommonEndView) LayoutInflateUtils.inflateFromParent(parent, R.layout.common_end);
    }

    public static CommonEndView inflateFromContext(Context context) {
        return (CommonEndView) LayoutInflateUtils.inflateFromContext(context, R.layout.common_end);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
