/*
 * Loading overlay inside a dialog, made of a text view and a progress wheel from
 * common_dialog_loading. showLoading makes the hosting DialogFragment non-cancelable and shows the
 * overlay. hideLoading reverses both, and cancelLoading and dismissLoading simply call it. A null
 * fragment skips the cancelable change and only toggles visibility.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView;

import jiakaokeyi.app.good.R;

public class CommonDialogLoadingView extends LinearLayout implements MvpView {

    private TextView textView;
    private ProgressWheelLoadingView progressBar;

    public CommonDialogLoadingView(Context context) {
        super(context);
    }

    public CommonDialogLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommonDialogLoadingView inflateFrom(ViewGroup viewGroup) {
        // The cast requires the layout's root to be this class; inflate(Context) below has the
        // same requirement.
        return (CommonDialogLoadingView) LayoutInflateUtils.inflate(viewGroup, R.layout.common_dialog_loading);
    }

    public static CommonDialogLoadingView inflate(Context context) {
        return (CommonDialogLoadingView) LayoutInflateUtils.inflate(context, R.layout.common_dialog_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Swallow clicks so they don't reach views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // These fields are filled only after inflation; for a directly constructed instance both
        // getters return null.
        textView = (TextView) findViewById(R.id.tv);
        progressBar = (ProgressWheelLoadingView) findViewById(R.id.progress_bar);
    }

    public TextView getTv() {
        return textView;
    }

    public ProgressWheelLoadingView getProgressWheelLoadingView() {
        return progressBar;
    }

    public void showLoading(DialogFragment fragment) {
        if (fragment != null) {
            // This blocks back-press and outside-touch cancellation while loading, so each call
            // should be paired with hideLoading or the dialog stays non-cancelable.
            fragment.setCancelable(false);
        }
        setVisibility(VISIBLE);
    }

    public void cancelLoading(DialogFragment fragment) {
        hideLoading(fragment);
    }

    public void hideLoading(DialogFragment fragment) {
        if (fragment != null) {
            fragment.setCancelable(true);
        }
        // GONE rather than INVISIBLE, so the overlay stops taking layout space and no longer
        // receives touches.
        setVisibility(GONE);
    }

    public void dismissLoading(DialogFragment fragment) {
        hideLoading(fragment);
    }

    @Override
    public View getView() {
        return this;
    }
}
