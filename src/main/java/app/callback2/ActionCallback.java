package app.callback2;

/**
 * A page's load states (loading, network error, no data, content) and its waiting dialog.
 */
public interface ActionCallback {

    void showLoadingView();

    void showNetErrorView();

    void showNoDataView();

    void onResume2();

    void onFinish();

    void onShow();

    void onCancel();

    void onMessage(String msg);

    void onComplete(String msg, boolean canceledOnTouchOutside);

    void onRetry();

    void onDismiss();

    void onHide();
}
