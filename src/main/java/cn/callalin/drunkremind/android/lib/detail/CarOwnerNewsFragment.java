/*
 * Shows a chat-style card for one car (image, description, first-registration date, mileage and
 * price) and a form that turns the user's name and phone into a sales lead. Arguments come in
 * through newInstance and are read back in initVariables; initViews wires the submit and send-code
 * clicks; initData fills the card and creates both presenters. On submit, validateSubmitInput
 * copies the inputs into the name, phone and authCode fields, and submitClue then builds and sends
 * a ClueAddModel from them. Countdown state is shared by startCountDown,
 * showErrorAndResetCountDown and onDestroyView, and the last built model is kept so the failure
 * callbacks can remove it from ClueDraftManager.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.utils.DateFormatUtils;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.PhoneValidator;
import cn.callalin.drunkremind.android.utils.ToastUtils2;
import cn.callalin.drunkremind.android.utils.UserInfoProvider;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.ClueDraftManager;
import app.buycar.util.CarPageUtils;
import image.ImageLoader;
import listener.ClueSubmitListener;
import app.buycar.clue.ClueSubmitView;
import datasource.AuthenticatePhoneNumberModel;
import detailview.PhoneVerifyCallback;
import detailview.SmsCodeCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CarOwnerNewsFragment extends BaseFragment implements SmsCodeCallback, PhoneVerifyCallback, ClueSubmitListener {

    /**
     * 车辆的基本信息
     */
    private static final String EXTRA_CAR_OWNERS_INFO = "extra_car_owners_info";
    /**
     * Bundle keys shared by newInstance and initVariables, so the car and the query config are
     * written and read under the same names.
     */
    private static final String QUERY_CONFIG = "query_config";

    private CarInfo carInfo;
    private QueryConfig queryConfig;
    private TextView newsTimeText;
    private ImageView carPhotoImage;
    private TextView tvCarDescription;
    private TextView useTimeText;
    private TextView tvPrice;
    private TextView conservationTimeText;

    private LinearLayout nameLayout;
    private RelativeLayout verificationLayout;
    private EditText verificationCodeEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView tvSubmit;
    private TextView countDownText;
    private TextView sendCodeText;
    private CountDownTimer countDownTimer;
    private TextView agreementText;
    /**
     * Holds the model most recently passed to clueSubmitPresenter, so the failure callbacks remove
     * that same instance from ClueDraftManager; it stays null until the first submit.
     */
    private ClueAddModel clueAddModel;

    /**
     * These are filled from the input fields by the validate methods and read later by submitClue
     * and buildClueModel, so a validate call must come before either of them.
     */
    private String name = "";
    private String phone = "";
    private String authCode = "";

    private ClueSubmitPresenter clueSubmitPresenter;
    private AuthenticatePhoneNumberPresenter phonePresenter;

    /**
     * Packs the car as a Parcelable and the config as a Serializable into the fragment arguments;
     * initVariables unpacks them under the same keys.
     */
    public static CarOwnerNewsFragment newInstance(CarInfo carInfo, QueryConfig queryConfig) {
        CarOwnerNewsFragment carOwnerNewsFragment = new CarOwnerNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CAR_OWNERS_INFO, carInfo);
        bundle.putSerializable(QUERY_CONFIG, queryConfig);
        carOwnerNewsFragment.setArguments(bundle);
        return carOwnerNewsFragment;
    }

    @Override
    public void initVariables(Bundle bundle) {
        carInfo = bundle.getParcelable(EXTRA_CAR_OWNERS_INFO);
        queryConfig = (QueryConfig) bundle.getSerializable(QUERY_CONFIG);
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimus_car_owner_news_fragment, container, false);
        newsTimeText = (TextView) view.findViewById(R.id.tv_news_time);
        carPhotoImage = (ImageView) view.findViewById(R.id.iv_car_photo);
        tvCarDescription = (TextView) view.findViewById(R.id.tv_car_description);
        useTimeText = (TextView) view.findViewById(R.id.tv_car_usetime);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        conservationTimeText = (TextView) view.findViewById(R.id.tv_conservation_time);


        nameLayout = (LinearLayout) view.findViewById(R.id.ll_input_name);
        verificationLayout = (RelativeLayout) view.findViewById(R.id.rl_input_verification_code);
        verificationCodeEdit = (EditText) view.findViewById(R.id.et_verification_code);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        sendCodeText = (TextView) view.findViewById(R.id.tv_verification_code);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);

        agreementText = (TextView) view.findViewById(R.id.tv_agreement);

        // The submit handler sends a lead only when validation passes, and the inquiry type
        // chooses the route: type 3 with a non-empty config phone sends directly, and anything
        // else goes through phone verification.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateSubmitInput()) {
                    if (queryConfig != null
                            && queryConfig.getInquiryType() == 3
                            && StringUtils.isNotEmpty(queryConfig.getPhone())) {
                        // The extra clue uses the config phone rather than the typed one, with
                        // submit point 108, the same point buildClueModel stamps on the user's own
                        // clue, so two leads leave on this path before the activity is closed.
                        CarPageUtils.submitClue(carInfo, queryConfig.getPhone(), true, 0, 108);
                        submitClue();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    } else {
                        // The dialog gets the typed phone and this car, and submitClue still runs
                        // straight away, so the lead is sent without waiting for the dialog; the
                        // callback only closes the activity when the dialog reports it has
                        // finished.
                        PhoneVerifyDialogFragment dialog = PhoneVerifyDialogFragment.newInstance(phoneEdit.getText().toString(), carInfo, 2, true);
                        dialog.show(getActivity().getSupportFragmentManager(), null);
                        dialog.setCallback(new PhoneVerifyDialogFragment.Callback() {
                            @Override
                            public void onFinished() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    getActivity().finish();
                                }
                            }
                        });
                        submitClue();
                    }

                }
            }
        });
        // 发送验证码
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check shows a toast and neither starts the timer nor sends a request;
                // on success validatePhoneInput has already stored the number in phone, which is
                // what gets sent.
                if (validatePhoneInput()) {
                    startCountDown();
                    // Guards against a click arriving before initData has created the presenter.
                    if (phonePresenter != null) {
                        phonePresenter.sendSmsCode(phone);
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // 设置三个时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        newsTimeText.setText(simpleDateFormat.format(date));
        conservationTimeText.setText(simpleDateFormat.format(date));

        //车辆信息
        ImageLoader.displayImage(carPhotoImage, carInfo.image.big);
        // When year is null the fallback adds a second space, so the text reads as the short name,
        // two spaces, then the model name, with no year.
        tvCarDescription.setText(carInfo.getDisplayShortName() + " "
                + (carInfo.year != null ? (carInfo.year + "款 ") : " ")
                + carInfo.modelName);
        // Reshapes the formatted board time by turning 年 into a dash and dropping 月, so a value
        // like 2018年5月 becomes 2018-5.
        String boardDate = DateFormatUtils.formatBoardTime(carInfo.boardTime).replace("年", "-").replace("月", "");
        String displayedMileage = carInfo.getDisplayedMileage();
        useTimeText.setText(boardDate + "  |  " + displayedMileage);
        // 价格
        tvPrice.setText(carInfo.getOnSalePrice(2).replace("万", ""));

        //presenter
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitView());
        // Each presenter reports back to this fragment through the callback interfaces it
        // implements: ClueSubmitListener for the lead and SmsCodeCallback and PhoneVerifyCallback
        // for the SMS code.
        clueSubmitPresenter.attachView(this);
        phonePresenter = new AuthenticatePhoneNumberPresenter(new AuthenticatePhoneNumberModel());
        phonePresenter.attachView(this);

        //设置默认值
        phoneEdit.setText(UserInfoProvider.getSavedPhone(getActivity()));
        nameLayout.setVisibility(View.VISIBLE);
        // Data source 17 is the one case that asks for an SMS code, matching the branch in
        // validateSubmitInput; every other source hides the code row.
        verificationLayout.setVisibility(carInfo.dataSource.intValue() == 17 ? View.VISIBLE : View.GONE);

        CarPageUtils.applyPrivacyText(agreementText);

        UserInfoProvider.bindInputFields(getActivity(), nameEdit, phoneEdit);
    }

    @Override
    public String getStatName() {
        return "询价车主";
    }

    /**
     * Runs its checks in order and stops at the first problem. For source 17 an empty code fails
     * at once and an empty name is replaced by a default string; for other sources an empty name
     * fails. Only then is the phone checked for being empty and then for being valid, so one toast
     * is shown per attempt. For example, with source 17, code 1234, a valid phone and no name, it
     * returns true and name becomes the optimus__car_consumer string.
     */
    private boolean validateSubmitInput() {
        boolean validateInputState = true;
        name = nameEdit.getText().toString();
        authCode = verificationCodeEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        // 数据来源为17时需要验证码,姓名可用默认值
        if (carInfo.dataSource.intValue() == 17) {
            if (TextUtils.isEmpty(authCode)) {
                UiThreadUtils.toast("请输入验证码!");
                return false;
            }
            name = StringUtils.isEmpty(name) ? getResources().getString(R.string.optimus__car_consumer) : name;
        } else {
            if (StringUtils.isEmpty(name)) {
                UiThreadUtils.toast("请输入您的姓名");
                return false;
            }
        }
        if (TextUtils.isEmpty(phone)) {
            validateInputState = false;
            UiThreadUtils.toast("请输入您的手机号");
        } else if (!PhoneValidator.isValid(phone)) {
            validateInputState = false;
            UiThreadUtils.toast("请输入正确的电话号码");
        }
        return validateInputState;
    }


    /**
     * Builds a new model from the validated name and phone plus this car. A missing series or
     * model becomes -1 and a missing price stays null, while carCityCode is left unset when the
     * car has no city. Each call draws a new random orderId, so two submissions never share an
     * order id.
     */
    private ClueAddModel buildClueModel() {
        ClueAddModel model = new ClueAddModel();
        model.userName = name;
        model.userPhone = phone;
        model.orderId = UUID.randomUUID().toString();
        model.seriesId = carInfo.series == null ? -1L : carInfo.series.longValue();
        model.modelId = carInfo.model != null ? carInfo.model.longValue() : -1L;
        model.productId = carInfo.id;
        model.productNumber = carInfo.carNo;
        model.productSource = carInfo.dataSource;
        model.productPrice = carInfo.price == null ? null : carInfo.price.intValue();
        model.userSelectedCity = CityManager.getInstance().getUserCityCode();

        if (carInfo.city != null) {
            model.carCityCode = "" + carInfo.city;
        }
        model.clueType = 1;
        // 108 is the same submit point passed to CarPageUtils.submitClue in the type-3 branch of
        // the submit handler.
        model.submitPoint = 108;
        // Reads the entrance that submitClue has just recorded.
        model.entrancePageId = EntranceUtils.getEntrancePageId();
        model.entrancePageName = EntranceUtils.getEntranceName();
        model.clientCreateTime = System.currentTimeMillis();
        return model;
    }

    /**
     * On a false or null result, only the most recently built clue is removed from ClueDraftManager.
     */
    @Override
    public void onClueSubmitSuccess(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            LogUtils.debug("optimus", "线索提交成功 onClueSubmitSuccess");
            UiThreadUtils.toast("提交成功！");
        } else {
            UiThreadUtils.toast("线索提交失败！请检查您的网络连接状态！");
            ClueDraftManager.getInstance().removeClue(clueAddModel);
        }
    }

    @Override
    public void onClueSubmitFailure(int errorCode, String errorMessage) {
        // Both failure callbacks drop the pending model from ClueDraftManager, the same cleanup
        // onClueSubmitSuccess does for a false or null result.
        LogUtils.debug("optimus", "线索提交失败 onClueSubmitError");
        UiThreadUtils.toast("提交失败");
        ClueDraftManager.getInstance().removeClue(clueAddModel);
    }

    @Override
    public void onClueSubmitError(String msg) {
        LogUtils.debug("optimus", "线索提交失败 onClueSubmitError");
        UiThreadUtils.toast("提交失败");
        ClueDraftManager.getInstance().removeClue(clueAddModel);
    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        // One timer is created lazily and reused; calling start again on it restarts the 60-second
        // run from the beginning.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The cast binds before the division, so 59400 ms left becomes 59400 / 1000 =
                    // 59 and the label reads 59s 后重发; on each tick the send button is hidden in
                    // favour of the countdown.
                    countDownText.setText((int) millisUntilFinished / 1000 + "s 后重发");
                    sendCodeText.setVisibility(View.GONE);
                    countDownText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // When the 60 seconds are up the countdown hides and the send button comes
                    // back, so the user can ask for another code.
                    countDownText.setVisibility(View.GONE);
                    sendCodeText.setVisibility(View.VISIBLE);
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops further ticks and the finish callback from touching views that
        // belong to a destroyed view hierarchy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Checks only the phone, first for empty and then for validity, storing the number in phone on
     * the way; it is used by the send-code button, which does not need a name.
     */
    private boolean validatePhoneInput() {
        boolean validateInputState = true;
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            validateInputState = false;
            ToastUtils2.showToast("请输入手机号码!");
        } else if (!PhoneValidator.isValid(phone)) {
            validateInputState = false;
            ToastUtils2.showToast("请输入正确的电话号码!");
        }
        return validateInputState;
    }

    @Override
    public void onSendSmsCode(Boolean aBoolean) {
        // A successful send only logs, because the countdown is already running; failures are
        // handled by the error callbacks, which reset it.
        if (aBoolean != null && aBoolean) {
            LogUtils.debug("optimus", "获取手机验证码成功!");
        }
    }

    @Override
    public void onSendSmsCodeError(int errorCode, String errorMessage) {
        showErrorAndResetCountDown("获取验证码失败!");
    }

    @Override
    public void onSendSmsCodeNetError(String msg) {
        showErrorAndResetCountDown("获取验证码失败,请检查网络!");
    }

    @Override
    public void onVerifySmsCode(Boolean aBoolean) {
        // A confirmed code sends the lead through submitClue; false or null only shows a toast and
        // leaves the form as it is.
        if (aBoolean != null && aBoolean) {
            submitClue();
        } else {
            UiThreadUtils.toast("线索提交失败!");
        }
    }

    @Override
    public void onVerifySmsCodeError(int errorCode, String errorMessage) {
        showErrorAndResetCountDown("验证手机号失败!");
    }

    @Override
    public void onVerifySmsCodeNetError(String msg) {
        showErrorAndResetCountDown("验证手机号失败,请检查网络!");
    }

    /**
     * recordEntrance runs before buildClueModel, which reads the entrance page id and name. The
     * model is kept in clueAddModel so that the failure callbacks can remove the same instance
     * from ClueDraftManager.
     */
    private void submitClue() {
        EntranceUtils.recordEntrance(2, EntranceUtils.EntranceNode.车辆详情);
        UserInfoProvider.saveUserInfo(getActivity(), name, phone);
        clueAddModel = buildClueModel();
        clueSubmitPresenter.submit(clueAddModel);
    }

    /**
     * 显示错误信息,重置倒计时,显示发送验证码按钮
     *
     * @param errorMsg
     */
    private void showErrorAndResetCountDown(String errorMsg) {
        // Cancelling stops pending ticks from showing the countdown again, and the send button is
        // restored straight away instead of after 60 seconds.
        UiThreadUtils.toast(errorMsg);
        countDownTimer.cancel();
        countDownText.setVisibility(View.GONE);
        sendCodeText.setVisibility(View.VISIBLE);
    }
}
