package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.callalin.android.account.AccountHelper;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.data.SkipCaptchaType;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import captcha.CaptchaDialog;
import verify.CheckListener;

/**
 * 短信验证码登录页; 以 startForResult 打开时只验证新手机号, 并把它设为当前用户的手机号.
 * 发送验证码要求图形验证码时弹出验证码, 校验通过后带着它重新发送
 */
public class LoginSmsActivity extends AccountBaseActivity implements CaptchaHost {

    private static final String EXTRA_CHANGE_PHONE = "__key_change_phone__";
    private static final int PHONE_LENGTH = 11;

    private LoginSmsCommonView view;
    private CheckSmsResponse smsResponse;
    private CountDownTimer countDownTimer;
    private boolean loggedIn;
    private boolean changePhone;

    public static void start(Context context, LoginSmsModel model) {
        Intent intent = new Intent(context, LoginSmsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_MODEL, model);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, LoginSmsModel model, int requestCode) {
        Intent intent = new Intent(activity, LoginSmsActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra(EXTRA_CHANGE_PHONE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePhone = getIntent().getBooleanExtra(EXTRA_CHANGE_PHONE, false);
        view = LoginSmsCommonView.inflate(this);
        setContentView(view);
        view.getResendInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode(null, null);
            }
        });
        view.getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginBySmsCode();
            }
        });
    }

    private String getPhone() {
        return view.getUsernameInput().getText().toString().trim();
    }

    @Override
    public void showCaptcha(final PopupCaptchaResponse captcha) {
        final CaptchaDialog dialog = CaptchaDialog.show(getSupportFragmentManager(), captcha);
        dialog.setListener(new CheckListener() {
            @Override
            public void onChecked(CheckSmsResponse response) {
                final String code = dialog.getCode();
                // 在验证码框关闭之后再发送
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        requestSmsCode(captcha.getCaptchaId(), code);
                    }
                });
            }
        });
    }

    private void requestSmsCode(final String captchaId, final String captchaCode) {
        final String phone = getPhone();
        if (phone.length() != PHONE_LENGTH) {
            toast("请输入正确的手机号码");
            return;
        }
        LoginSmsModel model = getExtraModel() instanceof LoginSmsModel ? (LoginSmsModel) getExtraModel() : null;
        final boolean skipCaptcha = model != null && model.getSkipCaptcha() != SkipCaptchaType.NONE;
        showLoading("正在发送验证码...");
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final CheckSmsResponse response = AccountManager.getInstance().getAccountApi()
                            .fetchSmsCode(phone, captchaId, captchaCode, skipCaptcha);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            smsResponse = response;
                            if (response != null) {
                                startCountDown(response.getRestSeconds());
                            }
                        }
                    });
                } catch (Exception e) {
                    onFailure(e, "验证码发送失败");
                }
            }
        });
    }

    private void loginBySmsCode() {
        final String phone = getPhone();
        final String code = view.getCodeInput().getText().toString().trim();
        if (smsResponse == null) {
            toast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        showLoading(changePhone ? "正在验证..." : "正在登录...");
        final String smsId = smsResponse.getSmsId();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final AuthUser user = AccountManager.getInstance().getAccountApi().loginBySmsCode(smsId, code, phone);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            onVerified(user, phone);
                        }
                    });
                } catch (Exception e) {
                    onFailure(e, "网络连接失败");
                }
            }
        });
    }

    private void onVerified(AuthUser user, String phone) {
        if (user == null) {
            toast("验证失败");
            return;
        }
        loggedIn = true;
        if (changePhone) {
            AuthUser current = AccountManager.getInstance().getCurrentUser();
            if (current != null) {
                current.setPhone(phone);
                AccountManager.getInstance().updateUser(current);
            }
            setResult(RESULT_OK);
        } else {
            AccountManager.getInstance().saveAuthUser(user, getExtraModel() == null ? null : getExtraModel().getExtraData());
        }
        finish();
    }

    private void onFailure(final Exception e, final String defaultMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                String message = e.getMessage();
                toast(TextUtils.isEmpty(message) ? defaultMessage : message);
            }
        });
    }

    private void startCountDown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        view.getResendInput().setEnabled(false);
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.getResendInput().setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                view.getResendInput().setEnabled(true);
                view.getResendInput().setText("重新发送");
            }
        };
        countDownTimer.start();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        if (!loggedIn && !changePhone) {
            AccountHelper.cancelLogin();
        }
    }

    @Override
    public String getStatName() {
        return "短信登录页";
    }
}
