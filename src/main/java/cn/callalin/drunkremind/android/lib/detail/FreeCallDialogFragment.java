/*
 * Shows a dialog that asks for a name and phone and submits them as a lead for one car, unless the
 * query config sends the user elsewhere first. In onStart, inquiry type 2 opens a web inquiry page
 * and type 3 with a phone sends a lead with that phone, and both then close the dialog. Otherwise
 * the confirm button validates the input, saves the user's details, records the entrance and
 * submits a model built by buildClueModel. On success the dialog either shows a recommendation
 * list for type 4 or checks the phone's authorization status, which leads to the recommendation
 * list or to a phone-verification dialog. On failure the stored model is removed from
 * ClueDraftManager.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.PhoneNumberAuthStatusPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.ClueDraftManager;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.PhoneValidator;
import cn.callalin.drunkremind.android.utils.ToastUtils2;
import cn.callalin.drunkremind.android.utils.UserInfoProvider;
import app.buycar.util.CarPageUtils;
import listener.ClueSubmitListener;
import app.buycar.clue.ClueSubmitView;
import datasource.PhoneNumberAuthStatusModel;
import detailview.PhoneAuthStatusCallback;

import java.util.UUID;

/**
 * 询问底价的弹框
 */
public class FreeCallDialogFragment extends BaseDialogFragment implements
        ClueSubmitListener, PhoneAuthStatusCallback {
    public static final String CAR_INFO = "car_info";
    public static final String QUERY_CONFIG = "query_config";
    /**
     * The type codes are mapped to submit points by submitPointFor.
     */
    public static final int TYPE_DIALOG = 1;
    public static final int TYPE_FORM = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_CALL = 4;

    private CarInfo carInfo;
    private String name;
    private String phone;
    private QueryConfig queryConfig;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button confirmButton;
    private ImageView ivClose;
    private ClueSubmitPresenter clueSubmitPresenter;
    private TextView agreementText;
    private ClueAddModel clueAddModel;
    private PhoneNumberAuthStatusPresenter phoneAuthPresenter;
    /**
     * Nothing shown here reassigns this, so submitPointFor always receives TYPE_CALL and every
     * lead sent from this dialog carries submit point 103.
     */
    private int submitType = TYPE_CALL;


    public static FreeCallDialogFragment newInstance(CarInfo carInfo, QueryConfig queryConfig) {
        FreeCallDialogFragment fragment = new FreeCallDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CAR_INFO, carInfo);
        bundle.putSerializable(QUERY_CONFIG, queryConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        this.carInfo = bundle.getParcelable(CAR_INFO);
        this.queryConfig = (QueryConfig) bundle.getSerializable(QUERY_CONFIG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, using the library's dialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus__clue_free_call_dialog_fragment, container, false);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        confirmButton = (Button) view.findViewById(R.id.btn_sure);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput stores name and phone in the fields before saveUserInfo and
                // buildClueModel read them, and the entrance is recorded before the model reads
                // the entrance page id and name.
                if (validateInput()) {
                    UserInfoProvider.saveUserInfo(getActivity(), name, phone);
                    //记录入口
                    EntranceUtils.recordEntrance(2, EntranceUtils.EntranceNode.车辆详情);
                    clueSubmitPresenter.submit(buildClueModel());
                }

            }
        });
        agreementText = (TextView) view.findViewById(R.id.tv_call_phone_agreement);
        CarPageUtils.applyPrivacyText(agreementText);
        UserInfoProvider.bindInputFields(getActivity(), nameEdit, phoneEdit);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Stretches the window to the full screen width with height following the content,
        // centred, on a colour-0 drawable, which is fully transparent, so only the layout's own
        // background shows.
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(true);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Both presenters are created here, after the view exists, and report back to this dialog
        // through its callback interfaces.
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitView());
        clueSubmitPresenter.attachView(this);
        //电话授权
        phoneAuthPresenter = new PhoneNumberAuthStatusPresenter(new PhoneNumberAuthStatusModel());
        phoneAuthPresenter.attachView(this);
    }

    @Override
    public void onStart() {
        // These checks run before super.onStart, so for type 2, or type 3 with a phone, the dialog
        // is dismissed at once and the form is never used.
        if (queryConfig != null && queryConfig.getInquiryType() == 2) {
            AsteroidManager.getInstance().openUrl(getContext(), buildAsteroidUrl());
            dismiss();
        } else if (queryConfig != null
                && queryConfig.getInquiryType() == 3
                && StringUtils.isNotEmpty(queryConfig.getPhone())) {
            // Sends a lead with the config phone instead of asking the user, at the point for
            // submitType, 103.
            CarPageUtils.submitClue(carInfo, queryConfig.getPhone(), true, 0, submitPointFor(submitType));
            dismiss();
        }
        super.onStart();
    }

    /**
     * Starts from a fixed base query, adds id=<car id>& only when there is a car, and ends with a
     * random uuid, so each open gets a distinct URL.
     */
    private String buildAsteroidUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://inquiry.example/?type=6&");
        if (carInfo != null) {
            builder.append("id=" + carInfo.getId() + "&");
        }
        builder.append("uuid=" + UUID.randomUUID().toString());
        return builder.toString();
    }

    /**
     * The checks are chained with else-if, so only the first problem is reported: an empty name,
     * then an empty phone, then an invalid phone.
     */
    private boolean validateInput() {
        boolean validateInputState = true;
        name = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            validateInputState = false;
            ToastUtils2.showToast("请输入您的姓名");
        } else if (StringUtils.isEmpty(phone)) {
            validateInputState = false;
            ToastUtils2.showToast("请输入您的手机号");
        } else if (!PhoneValidator.isValid(phone)) {
            validateInputState = false;
            ToastUtils2.showToast("请输入正确的电话号码");
        }
        return validateInputState;
    }

    /**
     * The model is stored so that the failure callbacks can remove this exact instance from
     * ClueDraftManager. queryId is set only when a config exists.
     */
    private ClueAddModel buildClueModel() {
        clueAddModel = new ClueAddModel();
        clueAddModel.userName = name;
        clueAddModel.userPhone = phone;
        clueAddModel.orderId = UUID.randomUUID().toString();
        clueAddModel.seriesId = carInfo.series == null ? -1L : carInfo.series.longValue();
        clueAddModel.modelId = carInfo.model != null ? carInfo.model.longValue() : -1L;
        clueAddModel.productId = carInfo.id;
        clueAddModel.productNumber = carInfo.carNo;
        clueAddModel.productSource = carInfo.dataSource;
        clueAddModel.productPrice = carInfo.price == null ? null : carInfo.price.intValue();
        clueAddModel.userSelectedCity = CityManager.getInstance().getUserCityCode();
        if (carInfo.city != null) {
            clueAddModel.carCityCode = carInfo.city + "";
        }
        clueAddModel.clueType = 1;
        clueAddModel.submitPoint = submitPointFor(submitType);
        //入口
        clueAddModel.entrancePageId = EntranceUtils.getEntrancePageId();
        clueAddModel.entrancePageName = EntranceUtils.getEntranceName();
        clueAddModel.clientCreateTime = System.currentTimeMillis();

        if (queryConfig != null) {
            clueAddModel.queryId = queryConfig.getQueryId();
        }
        return clueAddModel;
    }

    /**
     * Maps the dialog, form, phone and call types (1 to 4) to the submit points 104, 101, 102 and
     * 103; any other value leaves the point at 0.
     */
    private static int submitPointFor(int submitType) {
        int submitPoint = 0;
        switch (submitType) {
            case TYPE_DIALOG:
                submitPoint = 104;
                break;
            case TYPE_FORM:
                submitPoint = 101;
                break;
            case TYPE_PHONE:
                submitPoint = 102;
                break;
            case TYPE_CALL:
                submitPoint = 103;
                break;
        }
        return submitPoint;
    }

    //显示验证电话页面
    private void showVerificationDialog() {
        // Passes on the typed phone and then closes this dialog, so the verification dialog
        // replaces it.
        if (getActivity() != null && !isDestroyed() && carInfo != null) {
            PhoneVerifyDialogFragment dialog = PhoneVerifyDialogFragment.newInstance(phone, carInfo, 2, false);
            dialog.show(getActivity().getSupportFragmentManager(), null);
            dismiss();
        }
    }

    //显示电话已提交
    private void showSuccessDialog() {
        // Unlike showVerificationDialog this does not dismiss; onGetPhoneNumberAuthStatus
        // dismisses right after calling it.
        if (getActivity() != null && !isDestroyed() && carInfo != null) {
            RecommendCarListDialogFragment.newInstance(carInfo, 2).show(getActivity().getSupportFragmentManager(), null);
        }
    }


    @Override
    public void onClueSubmitSuccess(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            // The toast is posted through UiThreadUtils instead of being shown directly from the
            // callback.
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showToast("提交成功");
                }
            });
            // Type 4 with a phone sends a second clue with the config phone and shows the
            // recommendation list. Otherwise a valid phone triggers an auth-status check, whose
            // callbacks close this dialog once the answer is in.
            if (queryConfig != null
                    && queryConfig.getInquiryType() == 4
                    && StringUtils.isNotEmpty(queryConfig.getPhone())) {
                CarPageUtils.submitClue(carInfo, queryConfig.getPhone(), true, 0, submitPointFor(submitType));
                RecommendCarListDialogFragment.newInstance(carInfo, 2).show(getActivity().getSupportFragmentManager(), null);
            } else {
                //查询手机号授权状态
                if (StringUtils.isNotEmpty(phone) && PhoneValidator.isValid(phone)) {
                    phoneAuthPresenter.getPhoneNumberAuthStatus(phone);
                    return;
                }
            }
            // The close waits 500 ms after success, and any exception from that dismiss is logged
            // rather than thrown.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        LogUtils.debugThrowable("Exception", e);
                    }
                }
            }, 500);
        } else {
            // A false or null result is handled as a failure: the toast asks the user to check the
            // network and the stored model is dropped from drafts.
            ToastUtils2.showToast("提交失败！请检查您的网络连接状态！");
            ClueDraftManager.getInstance().removeClue(clueAddModel);
        }
    }

    @Override
    public void onClueSubmitFailure(int errorCode, String errorMessage) {
        // Like onClueSubmitError, this removes the model kept by buildClueModel; if no model has
        // been built yet, the value passed is null.
        ToastUtils2.showToast("提交失败！");
        ClueDraftManager.getInstance().removeClue(clueAddModel);
    }

    @Override
    public void onClueSubmitError(String msg) {
        ToastUtils2.showToast("提交失败！请检查您的网络连接状态！");
        ClueDraftManager.getInstance().removeClue(clueAddModel);
    }

    @Override
    public void onGetPhoneNumberAuthStatus(Boolean aBoolean) {
        // An authorized phone gets the recommendation list and this dialog closes; false or null
        // opens phone verification, which also closes this dialog.
        if (aBoolean != null && aBoolean) {
            showSuccessDialog();
            dismiss();
        } else {
            showVerificationDialog();
        }
    }

    /**
     * Errors from the status check show nothing more; they only close the dialog.
     */
    @Override
    public void onGetPhoneNumberAuthStatusError(int errorCode, String errorMessage) {
        dismiss();
    }

    @Override
    public void onGetPhoneNumberAuthStatusNetError(String msg) {
        dismiss();
    }
}
