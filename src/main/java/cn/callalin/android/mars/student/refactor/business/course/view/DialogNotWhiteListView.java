/*
 * Holds the dialog_not_white_list layout as an MvpView and exposes its single share text view.
 * Inflating through one of the static methods runs onFinishInflate, which fills tvShare; before
 * that, or when the view is built with a constructor alone, getTvShare returns null.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogNotWhiteListView extends LinearLayout implements MvpView {

    private TextView tvShare;

    public DialogNotWhiteListView(Context context) {
        super(context);
    }

    public DialogNotWhiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogNotWhiteListView inflate(ViewGroup parent) {
        return (DialogNotWhiteListView) LayoutInflateUtils.inflate(parent, R.layout.dialog_not_white_list);
    }

    public static DialogNotWhiteListView inflate(Context context) {
        return (DialogNotWhiteListView) LayoutInflateUtils.inflate(context, R.layout.dialog_not_white_list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvShare = (TextView) findViewById(R.id.tv_share);
    }

    public TextView getTvShare() {
        return tvShare;
    }


    /**
     * Returns this view itself, so the MvpView contract hands callers the inflated layout root.
     */
    @Override
    public View getView() {
        return this;
    }
}
