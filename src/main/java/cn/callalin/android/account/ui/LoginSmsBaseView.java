package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 短信登录视图: 手机号、验证码输入, 发送验证码和确定按钮
 */
public abstract class LoginSmsBaseView extends RelativeLayout implements MvpView {

    protected EditText usernameInput;
    protected EditText codeInput;
    protected Button resendInput;
    protected Button okBtn;

    public LoginSmsBaseView(Context context) {
        super(context);
    }

    public LoginSmsBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract EditText getUsernameInput();

    public abstract EditText getCodeInput();

    public abstract Button getResendInput();

    public abstract Button getOkBtn();
}
