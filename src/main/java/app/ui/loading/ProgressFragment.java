/*
 * Gives BaseFragment3 subclasses a lazily created, reused LoadingDialog with show and dismiss
 * helpers; showing needs an attached activity and is skipped without one.
 */
package app.ui.loading;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.uicore.view.LoadingDialog;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

public abstract class ProgressFragment extends BaseFragment3 {
    private LoadingDialog progressDialog;

    public void showLoading() {
        showLoadingMessage(StringUtils.getString(R.string.mars__loading));
    }

    public void showLoadingMessage(String message) {
        showProgressDialog(message, true);
    }

    /**
     * showLoading and showLoadingMessage both end here with a cancelable dialog; dismissLoading
     * acts only on a dialog that is showing.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        if (getActivity() != null) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
            }

            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
