package verify;

import cn.callalin.android.account.activity.AccountBaseActivity;

/**
 * 输入短信验证码的界面
 */
public interface CheckSmsView {

    AccountBaseActivity getHostActivity();

    CheckListener getListener();

    void hideLoading();

    void dismiss();

    void showError(String message);
}
