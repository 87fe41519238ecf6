/*
 * Fragment base that nests the subclass layout inside a shared frame with a load view, switching
 * between page content and loading, network-error and no-data states. Each show*View() hides the
 * content, or a subclass-chosen custom view, before showing its state, and onFinish() reverses
 * this by returning the load view to content and showing that target again. A lazily created
 * LoadingDialog serves onCancel(), onMessage() and onComplete(), and onRetry() dismisses it.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.view.LoadingDialog;
import cn.callalin.android.mars.uicore.view.loadview.LoadView;
import cn.callalin.android.mars.uicore.view.loadview.LoadViewListener;

import app.callback2.ActionCallback;

import jiakaokeyi.app.good.R;

public abstract class BaseTopBarFragment extends BaseFragment2 implements ActionCallback {

    private FrameLayout contentFrame;
    private View innerContent;
    protected LoadView loadView;
    protected Animation fadeInAnimation;
    protected Animation fadeOutAnimation;
    private View customView;

    @Override
    public int getDefaultLayoutId() {
        return R.layout.mars__base_fragment;
    }

    @Override
    public void setupBaseViews() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        // 内容承载布局
        contentFrame = (FrameLayout) findViewById(R.id.mars__base_main_content);
        innerContent = LayoutInflater.from(getActivity()).inflate(this.getLayoutId(), contentFrame, false);
        // Index 0 puts the subclass content beneath any children the frame already holds.
        contentFrame.addView(innerContent, 0);
        // 加载布局
        loadView = (LoadView) findViewById(this.getLoadViewId());
        // loadView is null when the layout has no view with getLoadViewId(); every state method
        // then does nothing.
        if (loadView != null) {
            loadView.setOnLoadViewListener(new LoadViewListener() {
                @Override
                public void onReload() {
                    // onShow() is empty here, so reload does nothing until a subclass overrides
                    // it.
                    BaseTopBarFragment.this.onShow();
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
    public void onFinish() {
        this.onResume2();
        this.onHide();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
        onMessage("请稍候...");
    }

    @Override
    public void onMessage(String msg) {
        onComplete(msg, true);
    }

    private LoadingDialog loadingDialog;

    @Override
    public void onComplete(String msg, boolean canceledOnTouchOutside) {
        // Created once and reused; later calls only change the message and cancel flags on the
        // same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // One flag sets both back-key cancelling and outside-touch cancelling.
        loadingDialog.setCancelable(canceledOnTouchOutside);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void onRetry() {
        // Dismisses while the host activity is attached, including when it is finishing.
        if (this.getActivity() != null && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // With getCustomViewId() at 0 the whole inner layout is hidden; otherwise only the custom
        // view is, and the rest stays visible.
        if (this.getCustomView() == null) {
            this.setContentVisibility(innerContent, View.GONE);
        } else {
            this.setContentVisibility(this.getCustomView(), View.GONE);
        }
    }

    @Override
    public void onHide() {
        if (this.getCustomView() == null) {
            this.setContentVisibility(innerContent, View.VISIBLE);
        } else {
            this.setContentVisibility(this.getCustomView(), View.VISIBLE);
        }
    }

    protected int getLoadViewId() {
        return R.id.mars__load_view;
    }

    public View getCustomView() {
        // Caches a found view; a lookup that returns null is repeated on the next call.
        if (customView != null) {
            return customView;
        } else if (getCustomViewId() > 0) {
            customView = findViewById(getCustomViewId());
            return customView;
        }
        return null;
    }

    public int getCustomViewId() {
        return 0;
    }

    protected void setContentVisibility(View target, int visibility) {
        // Fade-in runs only when isAnimate() returns true, which it does not by default, and it
        // animates the whole fragment view rather than target; hiding only clears target's own
        // animation.
        if (visibility == View.VISIBLE) {
            if (isAnimate()) {
                if (fadeInAnimation != null) {
                    contentView.startAnimation(fadeInAnimation);
                } else {
                    if (contentView.getAnimation() == fadeOutAnimation) {
                        contentView.clearAnimation();
                    }
                }
            }
        } else {
            target.clearAnimation();
        }
        target.setVisibility(visibility);
    }

    public boolean isAnimate() {
        return false;
    }
}
