/*
 * Verifies a phone number by SMS code in a dialog. The phone passed to newInstance is shown
 * read-only. The resend button starts a countdown and requests a code in the background. The OK
 * button sends the phone and code to authenticate off the UI thread, then notifies the listener on
 * the UI thread when verification succeeds.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown;

import app.inquiry.api.InquiryApi;
import app.util.MediaUtils;

public class PhoneCodeDialog extends DialogFragment {
    public static final String TAG = "询价短信弹窗";
    public static final String PHONE_KEY = "phone";

    private VerifyListener listener;
    private String phone;

    /**
     * Putting the phone in the arguments bundle lets it survive re-creation of the fragment.
     */
    public static PhoneCodeDialog newInstance(String phone) {
        PhoneCodeDialog dialog = new PhoneCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_KEY, phone);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the custom dialog can't be built, so the default dialog is returned
        // instead.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        if (getArguments() != null) {
            phone = getArguments().getString(PHONE_KEY);
        }
        SmsVerifyDialog dialog = new SmsVerifyDialog(getContext());
        // The field is disabled, so the checks below see the number passed in.
        dialog.getUsernameInput().setEnabled(false);
        dialog.getUsernameInput().setText(phone);
        dialog.getResendInput().setOnClickListener(v -> {
            // An empty number passes this check. Only a non-empty number not starting with 1 is
            // rejected, so one starting with 2 shows a toast and stops here.
            if (StringUtils.isNotEmpty(dialog.getUsernameInput().getText().toString()) && !dialog.getUsernameInput().getText().toString().startsWith("1")) {
                MediaUtils.showToast("请填写正确电话");
                return;
            }

            // The countdown starts before the request, whether or not sending the code later
            // fails. Request errors are only logged.
            new VerifyCodeCountdown(dialog.getResendInput()).start();

            CallalinConfig.execute(() -> {
                try {
                    new InquiryApi().generateAuthCode(dialog.getUsernameInput().getText().toString());
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
            });
        });

        dialog.getOkBtn().setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(dialog.getUsernameInput().getText().toString()) && !dialog.getUsernameInput().getText().toString().startsWith("1")) {
                MediaUtils.showToast("请填写正确电话");
                return;
            }

            if (StringUtils.isEmpty(dialog.getCodeInput().getText().toString())) {
                MediaUtils.showToast("请填写验证码");
                return;
            }

            CallalinConfig.execute(() -> {
                try {
                    final String phone = dialog.getUsernameInput().getText().toString();
                    final String code = dialog.getCodeInput().getText().toString();
                    boolean isAuth = new InquiryApi().authenticate(phone, code);

                    // The listener is called on the UI thread, and only when authenticate returns
                    // true.
                    UiThreadUtils.post(() -> {
                        if (isAuth) {
                            if (listener != null) {
                                listener.onVerified(phone);
                            }
                        } else {
                            MediaUtils.showToast("验证失败");
                        }
                    });

                } catch (Exception e) {
                    MediaUtils.showToast("验证失败");
                    Log.d("Exception", e.toString());
                }
            });
        });

        return dialog;
    }

    /**
     * Set before the user taps OK; with no listener, a successful check does nothing.
     */
    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public interface VerifyListener {
        void onVerified(String phone);
    }

}
