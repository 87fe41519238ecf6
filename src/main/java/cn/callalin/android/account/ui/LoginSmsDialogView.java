/*
 * Dialog variant of the SMS login form, inflated from account__login_sms_dialog. After inflation
 * it fills the username, code, resend and OK fields inherited from LoginSmsBaseView, and the
 * overridden getters return them; unlike LoginSmsCommonView it binds no extra control.
 */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.framework.core.R;

public class LoginSmsDialogView extends LoginSmsBaseView {

    public LoginSmsDialogView(Context context) {
        super(context);
    }

    public LoginSmsDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be a LoginSmsDialogView, since both inflate methods cast the result.
     */
    public static LoginSmsDialogView inflate(ViewGroup parent) {
        return (LoginSmsDialogView) LayoutInflateUtils.inflate(parent, R.layout.account__login_sms_dialog);
    }

    public static LoginSmsDialogView inflate(Context context) {
        return (LoginSmsDialogView) LayoutInflateUtils.inflateFromContext(context, R.layout.account__login_sms_dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Uses the same four ids as LoginSmsCommonView; an id absent from this layout leaves its field
     * null.
     */
    private void initView() {
        this.usernameInput = (EditText) findViewById(R.id.username_input);
        this.codeInput = (EditText) findViewById(R.id.code_input);
        this.resendInput = (Button) findViewById(R.id.btn_resend_input);
        this.okBtn = (Button) findViewById(R.id.btn_ok);
    }

    /**
     * Returns this as the form's content view.
     */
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

}
