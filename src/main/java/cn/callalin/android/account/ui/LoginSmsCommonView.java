/*
 * SMS login form built from the account__login_sms_common layout. Once inflation finishes it fills
 * the username, code, resend and OK fields inherited from LoginSmsBaseView, and adds one control
 * of its own, btnSendSmsCode. The overridden getters expose those cached children to whatever
 * drives the form.
 */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class LoginSmsCommonView extends LoginSmsBaseView implements MvpView {

    /**
     * Bound to the layout's btn_send_voice_code view.
     */
    private TextView btnSendSmsCode;

    public LoginSmsCommonView(Context context) {
        super(context);
    }

    public LoginSmsCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate variants cast the layout root, so it must be a LoginSmsCommonView or a
     * ClassCastException follows.
     */
    public static LoginSmsCommonView inflate(ViewGroup parent) {
        return (LoginSmsCommonView) LayoutInflateUtils.inflate(parent, R.layout.account__login_sms_common);
    }

    public static LoginSmsCommonView inflate(Context context) {
        return (LoginSmsCommonView) LayoutInflateUtils.inflateFromContext(context, R.layout.account__login_sms_common);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Any id missing from the layout leaves its field null, and the matching getter then returns
     * null.
     */
    private void initView() {
        this.usernameInput = (EditText) findViewById(R.id.username_input);
        this.codeInput = (EditText) findViewById(R.id.code_input);
        this.resendInput = (Button) findViewById(R.id.btn_resend_input);
        this.okBtn = (Button) findViewById(R.id.btn_ok);
        this.btnSendSmsCode = (TextView) findViewById(R.id.btn_send_voice_code);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Button getResendInput() {
        return resendInput;
    }

    @Override
    public EditText getUsernameInput() {
        return usernameInput;
    }

    @Override
    public EditText getCodeInput() {
        return codeInput;
    }

    @Override
    public Button getOkBtn() {
        return okBtn;
    }

    /**
     * Returns null until inflation has finished.
     */
    public TextView getBtnSendSmsCode() {
        return btnSendSmsCode;
    }
}
