/*
 * Back-icon top-bar activity that adds load-view states and a loading dialog, hiding the parent's
 * contentView or the custom view while a state shows. Each show*View() hides that target before
 * showing its state, onFinish() restores content and target, and onCancel() and onMessage() reach
 * onComplete(), which shows the reused dialog unless the activity is finishing.
 */
package cn.callalin.android.mars.uicore.base;

import android.support.design.widget.Snackbar;
import android.view.View;

import cn.callalin.android.mars.uicore.view.LoadingDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewListener;

import app.callback2.ActionCallback;

import jiakaokeyi.app.good.R;

public abstract class MarsBaseTopBarBackUIActivity extends MarsBaseTopBarBackActivity implements ActionCallback {

    protected LoadView loadView;
    private LoadingDialog loadingDialog;

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        // Looked up after the parent setup; a null result turns every state method into a no-op.
        loadView = (LoadView) findViewById(getLoadViewId());
        if (loadView != null) {
            loadView.setOnLoadViewListener(new LoadViewListener() {
                @Override
                public void onReload() {
                    onShow();
                }
            });
        }
    }

    @Override
    public void showLoadingView() {
        if (loadView != null) {
            onDismiss();
            loadView.showLoading();
        }
    }

    @Override
    public void showNetErrorView() {
        if (loadView != null) {
            onDismiss();
            loadView.showNetError();
        }
    }

    @Override
    public void showNoDataView() {
        if (loadView != null) {
            onDismiss();
            loadView.showNoData();
        }
    }

    @Override
    public void onResume2() {
        if (loadView != null) {
            loadView.showContent();
        }
    }

    @Override
    public void onHide() {
        if (this.getCustomView() == null) {
            this.setContentVisibility(contentView, View.VISIBLE);
        } else {
            this.setContentVisibility(this.getCustomView(), View.VISIBLE);
        }
    }

    @Override
    public void onDismiss() {
        if (this.getCustomView() == null) {
            this.setContentVisibility(contentView, View.GONE);
        } else {
            this.setContentVisibility(this.getCustomView(), View.GONE);
        }
    }

    @Override
    public void onCancel() {
        onMessage("请稍候...");
    }

    @Override
    public void onMessage(String msg) {
        onComplete(msg, true);
    }

    @Override
    public void onComplete(String msg, boolean canceledOnTouchOutside) {
        // Skipped while finishing, so a call during shutdown neither creates nor shows the dialog.
        if (!this.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            // One flag controls both back-key and outside-touch cancelling; onCancel() and
            // onMessage() pass true.
            loadingDialog.setCancelable(canceledOnTouchOutside);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    @Override
    public void onRetry() {
        // Dismisses a dialog that is shown, including when the activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        this.onResume2();
        this.onHide();
    }

    public void showSnackbar(View mView, String mText) {
        // Defaults to Snackbar.LENGTH_LONG.
        showSnackbar(mView, mText, Snackbar.LENGTH_LONG);
    }

    public void showSnackbar(View mView, String mText, int duration) {
        Snackbar.make(mView, mText, duration).show();
    }

    protected int getLoadViewId(){
        // Returning an id absent from the layout leaves loadView null and disables the state
        // views.
        return R.id.mars__load_view;
    }
}
