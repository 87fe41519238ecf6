/*
 * Dialog that confirms a phone number by SMS code. It pre-fills the phone passed through
 * newInstance; the resend control triggers sendCode and the OK button triggers verifyCode. Both go
 * through one SmsVerifier created in onCreate, so a code must be sent from this dialog before
 * verification can use its sms id. On success the optional callback receives the phone and the
 * dialog dismisses. A failure only shows a toast.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryContentModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;

import app.inquiry.area.SmsVerifier;
import app.util.MediaUtils;

public class PhoneVerifyDialogFragment extends DialogFragment {
    public static final String TAG = "询价登录";
    public static final String ARG_PHONE = "phone";
    private String phone;
    private SmsVerifier smsVerifier;
    private SmsVerifier.VerifyCallback callback;

    /**
     * The phone is stored in the arguments so it survives fragment recreation, and onCreate reads
     * it back.
     */
    public static PhoneVerifyDialogFragment newInstance(String phone) {
        PhoneVerifyDialogFragment phoneVerifyDialogFragment = new PhoneVerifyDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);

        phoneVerifyDialogFragment.setArguments(args);
        return phoneVerifyDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString(ARG_PHONE);
        }

        smsVerifier = new SmsVerifier();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // Without a context the custom dialog cannot be built, so the superclass's default dialog
        // is returned.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        SmsVerifyDialog verifyDialog = new SmsVerifyDialog(context);
        verifyDialog.getUsernameInput().setText(phone);
        verifyDialog.getResendInput().setOnClickListener(v -> sendCode(verifyDialog));
        verifyDialog.getOkBtn().setOnClickListener(v -> verifyCode(verifyDialog));

        return verifyDialog;
    }

    private void verifyCode(SmsVerifyDialog verifyDialog) {
        // Checks the phone field, not the input. That field holds the number last sent a code,
        // because sendCode overwrites it, or else the initial argument; text edited afterwards is
        // not re-read here.
        if (!CommonUtils.isPhoneNumber(phone)) {
            MediaUtils.showToast("请填写正确电话");
            return;
        }
        if (StringUtils.isEmpty(verifyDialog.getCodeInput().getText().toString())) {
            MediaUtils.showToast("请填写验证码");
            return;
        }
        String code = verifyDialog.getCodeInput().getText().toString();
        InquiryContentModel inquiryContentModel = new InquiryContentModel();
        inquiryContentModel.setCode(code);
        inquiryContentModel.setPhone(phone);
        smsVerifier.verifySmsCode(inquiryContentModel, new SmsVerifier.VerifyCallback() {
            @Override
            public void onVerified(String phone) {
                if (callback != null) {
                    callback.onVerified(phone);
                }
                dismiss();
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                // The server code and message are ignored. Every failure shows the same toast and
                // leaves the dialog open for another try.
                MediaUtils.showToast("验证失败");
            }
        });
    }

    private void sendCode(SmsVerifyDialog verifyDialog) {
        // The phone is taken from the input before the checks, so the field is updated even when
        // the network or format check then fails.
        phone = verifyDialog.getUsernameInput().getText().toString();
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("请检查网络状态！");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            MediaUtils.showToast("请填写正确电话");
            return;
        }
        smsVerifier.sendSmsCode(phone, verifyDialog.getResendInput());
    }

    /**
     * Held only in this field, so it is lost if the fragment is recreated; without it, success
     * just dismisses the dialog.
     */
    public void setCallback(SmsVerifier.VerifyCallback callback) {
        this.callback = callback;
    }
}
