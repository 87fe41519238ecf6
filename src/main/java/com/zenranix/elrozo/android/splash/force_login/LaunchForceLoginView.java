/*
 * A relative layout holding the SMS login form shown at launch. It gives a presenter the agreement
 * and appeal texts, the username and code inputs, the send-code and confirm buttons, and an entry
 * for another way to log in. Instances come from the two factories, which inflate
 * activity_launch_force_login, and the fields are set once inflation finishes. The same object
 * acts as the MVP view and, through getSendSmsButton, as the SmsLoginView.
 */
package com.zenranix.elrozo.android.splash.force_login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.base.login.view.SmsLoginView;

import org.jetbrains.annotations.Nullable;

public class LaunchForceLoginView extends RelativeLayout implements MvpView, SmsLoginView {

    private TextView regAgreement;
    private TextView accountAppeal;
    private Button btnSendCode;
    private EditText usernameInput;
    private EditText smsCodeInput;
    private Button btnOk;
    /**
     * Stored as a plain View, so without a cast callers can only attach listeners or change its
     * visibility.
     */
    private View otherLogin;

    public LaunchForceLoginView(Context context) {
        super(context);
    }

    public LaunchForceLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This cast needs the root element of the layout to be this class.
     */
    public static LaunchForceLoginView createFromParent(ViewGroup parent) {
        return (LaunchForceLoginView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_launch_force_login);
    }

    public static LaunchForceLoginView create(Context context) {
        return (LaunchForceLoginView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_launch_force_login);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups wait until this point because the children are not attached earlier, so before
        // it every getter returns null.
        initView();
    }

    private void initView() {
        this.regAgreement = (TextView) findViewById(R.id.reg_agreement);
        this.accountAppeal = (TextView) findViewById(R.id.account_appeal);
        // The send-code button is bound to the btn_resend_input id.
        this.btnSendCode = (Button) findViewById(R.id.btn_resend_input);
        this.usernameInput = (EditText) findViewById(R.id.username_input);
        this.smsCodeInput = (EditText) findViewById(R.id.code_input);
        this.btnOk = (Button) findViewById(R.id.btn_ok);
        this.otherLogin = findViewById(R.id.login_by_account);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getRegAgreement() {
        return regAgreement;
    }

    public TextView getAccountAppeal() {
        return accountAppeal;
    }

    public Button getBtnSendCode() {
        return btnSendCode;
    }

    public EditText getUsernameInput() {
        return usernameInput;
    }

    public EditText getSmsCodeInput() {
        return smsCodeInput;
    }

    public Button getBtnOk() {
        return btnOk;
    }

    public View getOtherLogin() {
        return otherLogin;
    }

    /**
     * Returns the same button as getBtnSendCode, typed as a TextView for the SmsLoginView
     * contract. It is null if the layout has no view with that id.
     */
    @Nullable
    @Override
    public TextView getSendSmsButton() {
        return this.btnSendCode;
    }
}
