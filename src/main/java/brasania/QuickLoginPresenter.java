/*
 * Holds the screen setup and post-login steps shared by the carrier-specific one-tap login
 * presenters. showModel stores the model in quickLoginModel, fills the phone line, and wires the
 * other-number login, user agreement and back buttons; subclasses call it first and then add their
 * own login button. After a subclass's server login, onLoginSuccess copies the user into the
 * stored model and sends the user to a third-party binding screen or a real-name check.
 * dismissLoading closes the loadingDialog that the subclasses opened.
 */
package brasania;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.view.View;

import analytics.Analytics;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.AccountUtils;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.activity.BindThirdActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.one_key_login.view.QuickLoginView;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class QuickLoginPresenter extends MvpPresenter {

    /**
     * This stays null until showModel runs, and both onLoginSuccess and the subclasses' token
     * requests read it.
     */
    protected QuickLoginModel quickLoginModel;
    /**
     * This optional override for the back button is read at click time, so setting it before or
     * after showModel both work; when it is null, the hosting Activity is finished instead.
     */
    private View.OnClickListener backClickListener;
    /**
     * This is created once per presenter from the view's context. Subclasses show it before a
     * token request, and dismissLoading hides it.
     */
    LoadingDialog loadingDialog;

    @Override
    public void bind(BaseModel model) {
        showModel((QuickLoginModel) model);
    }

    QuickLoginPresenter(QuickLoginView view) {
        super(view);
        loadingDialog = new LoadingDialog(view.getContext());
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public QuickLoginPresenter setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        return this;
    }

    public void showModel(final QuickLoginModel model) {
        quickLoginModel = model;

        ((QuickLoginView) view).getTitle().setText("");
        ((QuickLoginView) view).getPhoneNumber().setText("使用本机号码" + model.getSecurityPhone() + "一键登录");
        ((QuickLoginView) view).getBtnNormalLogin().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            UiThreadUtils.showToast("当前网络不可用");
                        } else {
                            // Starts the SMS login flow with a model that carries the one-tap
                            // source label plus this model's real-name skip flag and extra data.
                            AccountManager.getInstance().login(((QuickLoginView) view).getContext(), buildLoginSmsModel(model));

                            // One of three event names is chosen: isFromMobileQuickLogin decides
                            // first, and only when it is true does isMobileNet pick between the
                            // two carrier names.
                            if (model.isFromMobileQuickLogin()) {
                                if (model.isMobileNet()) {
                                    Analytics.onEvent("移动-一键登录页-点击其他手机号登录");
                                } else {
                                    Analytics.onEvent("电信-一键登录页-点击其他手机号登录");
                                }
                            } else {
                                Analytics.onEvent("电信sdk-一键登录页-点击其他手机号登录");
                            }
                        }
                    }
                });

        ((QuickLoginView) view).getRegUserAgreement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openUrl(((QuickLoginView) view).getContext(), "file:///android_asset/account__agreement.html", "用户协议");
            }
        });

        ((QuickLoginView) view).getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener replaces the default entirely. Otherwise the screen finishes
                // only when the view's context is an Activity, and any other context makes the
                // button do nothing.
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                } else if (view != null && ((QuickLoginView) view).getContext() instanceof Activity) {
                    ((Activity) ((QuickLoginView) view).getContext()).finish();
                }
            }
        });
    }

    private LoginSmsModel buildLoginSmsModel(QuickLoginModel quickLoginModel) {
        return new LoginSmsModel("一键登录")
                .setSkipAuthRealName(quickLoginModel.isSkipAuthRealName())
                .setExtraData(quickLoginModel.getExtraData());
    }

    /**
     * Subclasses call this from a CallalinConfig.execute task. A null user does nothing.
     */
    void onLoginSuccess(AuthUser authUser) {
        if (authUser != null) {
            // Fills the stored model before the Activity check, so the model is updated even when
            // no navigation follows.
            AccountUtils.fillLoginModel(authUser, quickLoginModel);

            Activity activity = ActivityUtils.getActivity((View) view);
            // Skips all navigation when the view has no Activity or that Activity is already
            // destroyed.
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // Binding takes priority. The real-name check runs only when no binding is needed, the
            // user is not certified and the model does not ask to skip it.
            if (Analytics.needBindThird(activity, authUser)) {
                // 需要绑定时跳转到绑定页面
                Intent intent = new Intent(activity, BindThirdActivity.class);
                // The model is passed as an extra only when the host is not an
                // AccountBaseActivity.
                if (!(activity instanceof AccountBaseActivity)) {
                    intent.putExtra("__key_extra_model__", quickLoginModel);
                }
                activity.startActivity(intent);
            } else if (!authUser.isCertified() && !quickLoginModel.isSkipAuthRealName()) {
                // 未实名认证时检查实名认证
                AccountManager.getInstance().checkRealName(CallalinConfig.getCurrentActivity());
            }
        }
    }

    void dismissLoading() {
        // Closes the dialog only when the context is an Activity that is neither finishing nor
        // destroyed, so a call after the screen closes leaves the dialog untouched.
        if (((QuickLoginView) view).getContext() instanceof Activity) {
            Activity activity = (Activity) ((QuickLoginView) view).getContext();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
    }
}
