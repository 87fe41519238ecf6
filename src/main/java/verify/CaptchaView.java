package verify;

import cn.callalin.android.account.activity.AccountBaseActivity;

/**
 * 输入图形验证码的界面
 */
public interface CaptchaView {

    AccountBaseActivity getHostActivity();

    CheckListener getListener();

    void hideLoading();

    void dismiss();

    void showError(String message);
}
