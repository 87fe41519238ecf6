/*
 * Lets a text view inflated from title_right_text act as an MvpView: getView returns the view
 * itself, and the view found under R.id.tv is cached once inflation finishes.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class TitleRightTextView extends AppCompatTextView implements MvpView {
    private TextView tv;

    public TitleRightTextView(Context context) {
        super(context);
    }

    public TitleRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TitleRightTextView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of title_right_text is this class; otherwise it throws
        // ClassCastException.
        return (TitleRightTextView) LayoutInflateUtils.inflate(parent, R.layout.title_right_text);
    }

    public static TitleRightTextView inflateFromContext(Context context) {
        return (TitleRightTextView) LayoutInflateUtils.inflate(context, R.layout.title_right_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tv is assigned only here, so getTv returns null until XML inflation has completed.
        initView();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
