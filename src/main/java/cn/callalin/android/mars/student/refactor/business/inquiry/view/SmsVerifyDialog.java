/*
 * Dialog that wraps an SmsVerifyView. The constructor applies the core__base_dialog style,
 * inflates the view and makes it fill the window. The four getters forward to the view's inputs
 * and button so callers can wire them up.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jiakaokeyi.app.good.R;

public class SmsVerifyDialog extends Dialog {
    private SmsVerifyView smsVerifyView;

    public SmsVerifyDialog(@NonNull Context context) {
        super(context, R.style.core__base_dialog);
        // Inflated with getContext(), the dialog's themed context, so the view picks up the dialog
        // style.
        smsVerifyView = SmsVerifyView.inflate(getContext());
        setContentView(smsVerifyView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public EditText getUsernameInput() {
        return smsVerifyView.getUsernameInput();
    }

    public EditText getCodeInput() {
        return smsVerifyView.getCodeInput();
    }

    public TextView getResendInput() {
        return smsVerifyView.getResendInput();
    }

    public Button getOkBtn() {
        return smsVerifyView.getOkBtn();
    }

}
