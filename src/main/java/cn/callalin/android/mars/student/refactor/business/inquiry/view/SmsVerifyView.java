/*
 * Form view for SMS verification, built from the sms_verify_dialog layout. After inflation it
 * caches two EditTexts, a resend TextView and an OK Button, and hands them out through getters. It
 * does not implement MvpView, and SmsVerifyDialog forwards its own getters to these, so the dialog
 * returns whatever these return.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;

import jiakaokeyi.app.good.R;

public class SmsVerifyView extends RelativeLayout {

    private EditText usernameInput;
    private EditText codeInput;
    /**
     * The getter for this field is named getResendInput, without the tv prefix, and
     * SmsVerifyDialog forwards it under the same name.
     */
    private TextView tvResendInput;
    private Button okBtn;

    public SmsVerifyView(Context context) {
        super(context);
    }

    public SmsVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SmsVerifyView inflate(ViewGroup parent) {
        return (SmsVerifyView) LayoutInflateUtils.inflate(parent, R.layout.sms_verify_dialog);
    }

    public static SmsVerifyView inflate(Context context) {
        return (SmsVerifyView) LayoutInflateUtils.inflate(context, R.layout.sms_verify_dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        usernameInput = findViewById(R.id.username_input);
        codeInput = findViewById(R.id.code_input);
        tvResendInput = findViewById(R.id.tv_resend_input);
        okBtn = findViewById(R.id.btn_ok);
    }
    public EditText getUsernameInput() {
        return usernameInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public TextView getResendInput() {
        return tvResendInput;
    }

    public Button getOkBtn() {
        return okBtn;
    }

}
