/*
 * Drives the one-tap login screen for one carrier by extending the shared presenter's setup with a
 * carrier agreement link and a login button. A tap with the network up shows the loading dialog
 * and asks SytaRexManager for a token, which goes to handleToken. A non-empty token is exchanged
 * for a user through AccountApi.mobileLogin on a CallalinConfig.execute task. The base class's
 * onLoginSuccess and dismissLoading then finish the flow. The dialog is closed when no token
 * arrives, and after the server call whether it succeeded or threw one of the three caught
 * exceptions.
 */
package brasania;

import android.support.annotation.RestrictTo;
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

import sytarex.SytaRexManager;

/**
 * China Mobile variant. It gets a token from SytaRexManager and exchanges it through
 * AccountApi.mobileLogin.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ChinaMobilePresenter extends QuickLoginPresenter {

    /**
     * The cast throws ClassCastException for any model that is not a QuickLoginModel.
     */
    @Override
    public void bind(BaseModel model) {
        showModel((QuickLoginModel) model);
    }

    public ChinaMobilePresenter(QuickLoginView view) {
        super(view);
    }

    @Override
    public void showModel(final QuickLoginModel model) {
        // The base call must run first because it stores the model in quickLoginModel, which
        // loginWithToken reads later to pick its success event.
        super.showModel(model);

        ((QuickLoginView) view).getRegChinaMobileAgreement().setText("《中国移动认证服务条款》");
        ((QuickLoginView) view).getRegChinaMobileAgreement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(
                        ((QuickLoginView) view).getContext(),
                        "https://wap.cmpassport.com/resources/html/contract.html");
            }
        });

        ((QuickLoginView) view).getBtnSytaRex().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network only a toast appears: no loading dialog is shown and no event is
                // logged.
                if (!NetworkUtils.isNetworkAvailable()) {
                    UiThreadUtils.showToast("当前网络不可用");
                } else {
                    requestMobileLogin();

                    // The click event is logged right after the request starts, so it records the
                    // tap and not the outcome; isMobileNet picks which of the two event names is
                    // used.
                    if (model.isMobileNet()) {
                        Analytics.onEvent("移动-一键登录页-点击一键登录");
                    } else {
                        Analytics.onEvent("电信-一键登录页-点击一键登录");
                    }
                }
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

    /**
     * 获取移动一键登录token
     */
    private void requestMobileLogin() {
        loadingDialog.showLoading("正在请求登录...");
        // Both outcomes go to handleToken, with onError mapped to a null token, so a failed
        // request still closes the loading dialog.
        SytaRexManager.getInstance().fetchToken(new TokenCallback() {
            @Override
            public void onSuccess(String token) {
                handleToken(token);
            }

            @Override
            public void onError() {
                handleToken(null);
            }
        });
    }

    private void loginWithToken(final String token) {
        // The server exchange runs on the CallalinConfig executor, not the click thread, because
        // mobileLogin returns its result directly and throws the API's checked exceptions.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                AccountApi accountApi = new AccountApi();
                try {
                    // 请求服务器进行登录
                    UserInfoResponse authUser = accountApi.mobileLogin(token);
                    // onLoginSuccess ignores a null response, so a null result causes no
                    // navigation, yet the success event below is still logged.
                    onLoginSuccess(authUser);

                    if (quickLoginModel.isMobileNet()) {
                        Analytics.onEvent("移动-一键登录页-一键登录成功");
                    } else {
                        Analytics.onEvent("电信-一键登录页-一键登录成功");
                    }
                } catch (InternalException | ApiException | HttpException e) {
                    LogUtils.info("MobileSytaRexPresenter", "chinaMobileLogin is error");
                    String exceptionMessage = ExceptionUtils.getMessage(e);
                    // An exception with an empty message falls back to a generic network-failure
                    // toast.
                    UiThreadUtils.showToast(StringUtils.isEmpty(exceptionMessage) ? "网络连接失败" : exceptionMessage);
                }
                // This sits outside the try, so the dialog closes after a successful login and
                // after a caught failure alike.
                dismissLoading();
            }
        });
    }

}
