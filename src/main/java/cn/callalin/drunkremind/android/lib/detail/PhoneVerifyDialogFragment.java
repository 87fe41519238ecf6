package cn.callalin.drunkremind.android.lib.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.ToastUtils2;

import datasource.AuthenticatePhoneNumberModel;
import detailview.PhoneVerifyCallback;
import detailview.SmsCodeCallback;

/**
 * Verifies the buyer's phone number by SMS after a clue went out; once verified, the cars
 * recommended for the car follow unless the caller asked for no further dialog.
 */
public class PhoneVerifyDialogFragment extends BaseDialogFragment implements SmsCodeCallback, PhoneVerifyCallback {
    private static final String ARG_PHONE = "phone";
    private static final String ARG_CAR_INFO = "car_info";
    private static final String ARG_RECOMMEND_FROM_TYPE = "recommend_from_type";
    private static final String ARG_NOT_POP_OTHER_DIALOG = "not_pop_other_dialog";

    private String phone;
    private CarInfo carInfo;
    private int recommendFromType;
    private boolean notPopOtherDialog;
    private EditText codeEditText;
    private AuthenticatePhoneNumberPresenter<PhoneVerifyDialogFragment> presenter;

    public static PhoneVerifyDialogFragment newInstance(String phone, CarInfo carInfo, int recommendFromType, boolean notPopOtherDialog) {
        PhoneVerifyDialogFragment fragment = new PhoneVerifyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PHONE, phone);
        bundle.putSerializable(ARG_CAR_INFO, carInfo);
        bundle.putInt(ARG_RECOMMEND_FROM_TYPE, recommendFromType);
        bundle.putBoolean(ARG_NOT_POP_OTHER_DIALOG, notPopOtherDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        phone = bundle.getString(ARG_PHONE);
        carInfo = (CarInfo) bundle.getSerializable(ARG_CAR_INFO);
        recommendFromType = bundle.getInt(ARG_RECOMMEND_FROM_TYPE);
        notPopOtherDialog = bundle.getBoolean(ARG_NOT_POP_OTHER_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(inflater.getContext());
        title.setText("验证手机号 " + phone);
        layout.addView(title);
        codeEditText = new EditText(inflater.getContext());
        codeEditText.setHint("请输入验证码");
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeEditText);
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText("获取验证码");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendSmsCode(phone);
            }
        });
        layout.addView(sendButton);
        Button verifyButton = new Button(inflater.getContext());
        verifyButton.setText("确定");
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEditText.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showToast("请输入验证码");
                } else {
                    presenter.verifySmsCode(phone, code);
                }
            }
        });
        layout.addView(verifyButton);

        presenter = new AuthenticatePhoneNumberPresenter<>(new AuthenticatePhoneNumberModel());
        presenter.attachView(this);
        return layout;
    }

    @Override
    public void onSendSmsCode(Boolean sent) {
        ToastUtils2.showToast(sent != null && sent ? "验证码已发送" : "获取验证码失败!");
    }

    @Override
    public void onSendSmsCodeError(int errorCode, String message) {
        ToastUtils2.showToast("获取验证码失败!");
    }

    @Override
    public void onSendSmsCodeNetError(String reason) {
        ToastUtils2.showToast("获取验证码失败,请检查网络!");
    }

    @Override
    public void onVerifySmsCode(Boolean verified) {
        if (verified == null || !verified) {
            ToastUtils2.showToast("验证手机号失败!");
            return;
        }
        if (!notPopOtherDialog && carInfo != null && !isDestroyed()) {
            RecommendCarListDialogFragment.newInstance(carInfo, recommendFromType)
                    .show(getActivity().getSupportFragmentManager(), null);
        }
        dismiss();
    }

    @Override
    public void onVerifySmsCodeError(int errorCode, String message) {
        ToastUtils2.showToast("验证手机号失败!");
    }

    @Override
    public void onVerifySmsCodeNetError(String reason) {
        ToastUtils2.showToast("验证手机号失败,请检查网络!");
    }
}
