/*
 * Drives the same one-tap login screen for a second carrier flow, reusing the shared presenter's
 * setup and adding its own agreement link and login button. A tap with the network up shows the
 * loading dialog and asks TelecomLoginHelper for a token, passing the access code held in the
 * bound model. The token goes to handleToken, and a non-empty one is exchanged through
 * AccountApi.telecomLogin on a CallalinConfig.execute task. The base class's onLoginSuccess then
 * routes the user, and dismissLoading closes the dialog on each path handled here.
 */
package brasania;

import android.view.View;

import account.thirdlogin.Analytics;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.one_key_login.view.QuickLoginView;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ExceptionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import navigation.UrlRouter;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import cn.callalin.android.account.api.AccountApi;

import logincallback.TokenCallback;

import sytarex.TelecomLoginHelper;

public class ChinaTelecomPresenter extends QuickLoginPresenter {

    /**
     * The cast throws ClassCastException for a model that is not a QuickLoginModel.
     */
    @Override
    public void bind(BaseModel model) {
        showModel((QuickLoginModel) model);
    }

    public ChinaTelecomPresenter(QuickLoginView view) {
        super(view);
    }

    @Override
    public void showModel(QuickLoginModel model) {
        // Runs first so quickLoginModel is set before requestTelecomLogin reads its access code.
        super.showModel(model);

        ((QuickLoginView) view).getRegChinaMobileAgreement().setText("《天翼认证服务与隐私协议》");
        ((QuickLoginView) view).getRegChinaMobileAgreement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(
                        ((QuickLoginView) view).getContext(),
                        "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=");
            }
        });

        ((QuickLoginView) view).getBtnSytaRex().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast appears: no dialog, no token request and no event.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UiThreadUtils.showToast("当前网络不可用");
                } else {
                    requestTelecomLogin();
                    // Logged when the request starts, not when it succeeds, and with one fixed
                    // event name regardless of network type.
                    Analytics.onEvent("电信sdk-一键登录页-点击一键登录");
                }
            }
        });
    }

    /**
     * 通过天翼SDK获取登录token
     */
    private void requestTelecomLogin() {
        loadingDialog.showLoading("正在请求登录...");
        // quickLoginModel is always set here, because the button listener that leads to this call
        // is only installed in showModel after the base call stores the model.
        TelecomLoginHelper.requestToken(quickLoginModel.getAccessCode(),
                new TokenCallback() {
                    @Override
                    public void onSuccess(String token) {
                        handleToken(token);
                    }

                    @Override
                    public void onError() {
                        // A failed request closes the dialog through handleToken and also shows a
                        // retry toast, which an empty token delivered through onSuccess does not
                        // get.
                        handleToken(null);
                        UiThreadUtils.showToast("登录失败,请稍后重试!");
                    }
                });
    }

    private void handleToken(String token) {
        // dismissLoading runs here only when no token came back. loginWithToken calls it when
        // its request finishes.
        if (StringUtils.isNotEmpty(token)) {
            loginWithToken(token);
        } else {
            dismissLoading();
        }
    }

    private void loginWithToken(final String token) {
        // The exchange runs on the CallalinConfig executor because telecomLogin returns its result
        // directly and throws the API's checked exceptions.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                AccountApi accountApi = new AccountApi();
                try {
                    // 请求服务器进行登录
                    UserInfoResponse authUser = accountApi.telecomLogin(token);
                    // A null response makes onLoginSuccess do nothing, yet the success event below
                    // is still logged.
                    onLoginSuccess(authUser);
                    Analytics.onEvent("电信sdk-一键登录页-一键登录成功");
                } catch (InternalException | ApiException | HttpException e) {
                    LogUtils.info("MobileSytaRexPresenter", "chinaTelecomLogin is error");
                    String exceptionMessage = ExceptionUtils.getMessage(e);
                    UiThreadUtils.showToast(StringUtils.isEmpty(exceptionMessage) ? "网络连接失败" : exceptionMessage);
                }
                // This sits outside the try, so the dialog closes after success and after a caught
                // failure alike.
                dismissLoading();
            }
        });
    }

}
