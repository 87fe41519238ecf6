/*
 * Collects a buyer's name and phone, plus a verification code, expected price or viewing date
 * depending on the dialog type, for one car, and submits them as a clue through a presenter. A
 * factory method stores the type, car and query config as arguments, and initVariables reads them
 * back. onCreateView finds the views and wires the clicks. onActivityCreated sizes the window and
 * creates the presenters. onStart then either hands the inquiry off (to a web page or a direct
 * clue) and dismisses, or fills the form once per created view. Submission results come back
 * through the callback methods, which chain into a phone-auth check and then a recommended-car
 * list or a phone-verify dialog.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import com.solvino.qichebaojia.lib.widget.seekbar.BubbleSeekBar;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.presenter.AuthenticatePhoneNumberPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.InquiryBottomPriceCountPresenter;
import cn.callalin.drunkremind.android.lib.detail.presenter.PhoneNumberAuthStatusPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import cn.callalin.drunkremind.android.ui.CityManager;
import cn.callalin.drunkremind.android.ui.ClueDraftManager;
import cn.callalin.drunkremind.android.utils.DateFormatUtils;
import cn.callalin.drunkremind.android.utils.EntranceUtils;
import cn.callalin.drunkremind.android.utils.NumberFormatUtils;
import cn.callalin.drunkremind.android.utils.PhoneValidator;
import cn.callalin.drunkremind.android.utils.ToastUtils2;
import cn.callalin.drunkremind.android.utils.UserInfoProvider;

import app.buycar.util.CarPageUtils;
import carutil.PriceUtils;

import image.ImageLoader;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import listener.ClueSubmitListener;
import detailview.InquiryBottomPriceCallback;
import detailview.PhoneAuthStatusCallback;
import detailview.PhoneVerifyCallback;
import detailview.SmsCodeCallback;
import datasource.AuthenticatePhoneNumberModel;
import app.buycar.clue.ClueSubmitView;
import datasource.InquiryBottomPriceCountModel;
import datasource.PhoneNumberAuthStatusModel;

/**
 * One fragment acts as the view for all four presenters. Each success, error or net-error callback
 * lands in a method below, and those methods share state through the phone, name, authCode,
 * clueAddModel and clueSubmitted fields.
 */
public class ClueDialogFragment extends BaseDialogFragment implements ClueSubmitListener, PhoneAuthStatusCallback,
        InquiryBottomPriceCallback, SmsCodeCallback, PhoneVerifyCallback {

    /**
     * dialogType takes one of these codes and selects the layout, title, submit point and web-page
     * type. TYPE_INQUIRY_4 and TYPE_INQUIRY_5 get no title branch or visible price block in
     * bindPriceInfo; they differ from the default form only in their submit point and, for 4, a
     * web-page type.
     */
    public static final int TYPE_PRICE_NOTICE = 1; // 降价通知
    public static final int TYPE_VIEW_APPOINTMENT = 2; // 预约看车
    public static final int TYPE_BARGAIN = 3; // 砍价
    public static final int TYPE_INQUIRY_4 = 4;
    public static final int TYPE_INQUIRY_5 = 5;
    public static final int TYPE_INQUIRY_6 = 6;
    public static final int TYPE_INQUIRY_QUERY = 7; // 询价单
    public static final int TYPE_OWNER_COUPON = 8; // 车主优惠券

    /**
     * Argument keys. Every factory writes the type, car and query config. When a key is missing,
     * initVariables falls back to type 1, smsCodeType 1, expected price 0 and notPopOtherDialog
     * false.
     */
    public static final String DIALOG_TYPE_KEY = "dialog_type";
    public static final String CLUE_CAR_INFO_KEY = "clue_car_info";
    public static final String CLUE_EXPECTED_PRICE_KEY = "clue_expected_price";
    public static final String CLUE_NOT_POP_OTHER_DIALOG_KEY = "clue_not_pop_other_dialog";
    public static final String SHOW_SMS_CODE_TYPE_KEY = "show_sms_code_type";

    public static final String QUERY_CONFIG_KEY = "query_config";

    private CarInfo carInfo; // 车辆信息
    /**
     * When true, a verified phone just closes this dialog instead of opening the recommended-car
     * list.
     */
    private boolean notPopOtherDialog; // 不弹出其余的dialog

    private int dialogType; // 对话框类型, 默认为1

    /**
     * This value and carInfo.dataSource == 17 together switch the form to the code-verify path:
     * the name field is hidden, the code field is shown, and submit verifies the code before
     * sending the clue.
     */
    private int smsCodeType = 1; // 短信验证码的使用场景，1=验证码下单

    /**
     * Held in 万. It comes from the factory, the seek bar or the bargain field. Zero or less means
     * no price: the model gets null and the URL gets no price parameter.
     */
    private float expectedPrice; // 期望价格

    private FrameLayout rootLayout; // 最外层布局

    private FrameLayout loadingLayout; // 加载中布局

    private ImageView ivClose; // 关闭按钮

    private TextView tvTitle; // 标题

    private LinearLayout priceIndicationLayout; // 降价指示布局

    private LinearLayout couponNoticeLayout; // 优惠券通知

    private TextView currentPriceTitleText; // 当前价格标题

    private TextView currentPriceText; // 当前价格

    private TextView suggestPriceText; // 建议价

    private LinearLayout seekBarLayout; // 滚动条布局

    private BubbleSeekBar priceSeekBar; // 滚动条

    private FrameLayout dateLayout; // 日期布局

    private RadioGroup dateRadioGroup; // 日期选择radio

    private FrameLayout bargainPriceLayout; // 砍价预设值布局

    private EditText bargainExpectedPriceEditText; // 砍价预设值

    private EditText nameEditText; // 名字

    private EditText phoneEditText; // 电话

    private Button submitButton; // 提交按钮

    private TextView submitTipText; // 提交提示文字

    /**
     * Set only by validateSubmitInput for TYPE_VIEW_APPOINTMENT. It becomes "other" when no dated
     * option is picked.
     */
    private String appointmentDate; // 预约日期, 格式为yyyy-MM-dd

    private LinearLayout carInfoLayout; // 车辆信息布局

    private ImageView ivCar; // 车辆图片

    private TextView tvCarName; // 车辆名字

    private TextView dateText; // 日期

    private TextView milesText; // 里程

    private TextView tvCarPrice; // 车辆价格

    private LinearLayout historyBargainLayout; // 历史砍价布局

    private TextView maxHistoryBargainPriceText; // 最高成交价

    private TextView maxPriceBargainPeopleText; // 最高成交人数

    private TextView averageHistoryBargainPriceText; // 平均成交价

    private TextView averagePriceBargainPeopleText; // 平均成交人数

    private FrameLayout verificationCodeLayout; // 验证码布局

    private EditText verificationCodeEditText; // 验证码输入框

    private TextView verificationCodeText; // 验证码获取

    private TextView countDownText; // 验证码倒计时

    /**
     * Created lazily and reused for every resend. It is cancelled on an SMS error and in
     * onDestroyView.
     */
    private CountDownTimer countDownTimer; // 验证码倒计时计时器

    /**
     * Shown by both failure callbacks. Unlike the success-with-false case, it carries no network
     * hint.
     */
    private String submitFailMessage = "提交失败"; // 提交失败时的 Toast 提示语

    private ClueSubmitPresenter clueSubmitPresenter;

    private PhoneNumberAuthStatusPresenter phoneAuthStatusPresenter;

    private InquiryBottomPriceCountPresenter inquiryBottomPricePresenter;

    private AuthenticatePhoneNumberPresenter authenticatePhonePresenter;

    /**
     * Holds the last model that was built, so a failure callback can save exactly that model as a
     * draft.
     */
    private ClueAddModel clueAddModel;

    /**
     * Set only after a successful TYPE_INQUIRY_QUERY submission. The next submit tap then checks
     * the phone's auth status instead of sending again.
     */
    private boolean clueSubmitted;

    private QueryConfig queryConfig; // 询价任务配置

    /**
     * Guards bindPriceInfo so the text watcher and seek bar config are applied once per view.
     * onStart can run many times, for example after returning from the background.
     */
    private boolean viewBound; // 表单视图已初始化

    /**
     * Each factory differs only in the one extra argument it sets. Arguments not set fall back to
     * the defaults in initVariables.
     */
    public static ClueDialogFragment newInstance(int type, CarInfo carInfo, QueryConfig queryConfig) {
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CLUE_CAR_INFO_KEY, carInfo);
        bundle.putInt(DIALOG_TYPE_KEY, type);
        bundle.putSerializable(QUERY_CONFIG_KEY, queryConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClueDialogFragment newInstanceWithSmsCodeType(
            int type, CarInfo carInfo, int smsCodeType, QueryConfig queryConfig) {
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CLUE_CAR_INFO_KEY, carInfo);
        bundle.putInt(DIALOG_TYPE_KEY, type);
        bundle.putInt(SHOW_SMS_CODE_TYPE_KEY, smsCodeType);
        bundle.putSerializable(QUERY_CONFIG_KEY, queryConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClueDialogFragment newInstanceWithExpectedPrice(int type, CarInfo carInfo, float expectedPrice, QueryConfig queryConfig) {
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CLUE_CAR_INFO_KEY, carInfo);
        bundle.putInt(DIALOG_TYPE_KEY, type);
        bundle.putFloat(CLUE_EXPECTED_PRICE_KEY, expectedPrice);
        bundle.putSerializable(QUERY_CONFIG_KEY, queryConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClueDialogFragment newInstanceWithNotPopDialog(int type, CarInfo carInfo, boolean notPopOtherDialog, QueryConfig queryConfig) {
        ClueDialogFragment fragment = new ClueDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CLUE_CAR_INFO_KEY, carInfo);
        bundle.putInt(DIALOG_TYPE_KEY, type);
        bundle.putBoolean(CLUE_NOT_POP_OTHER_DIALOG_KEY, notPopOtherDialog);
        bundle.putSerializable(QUERY_CONFIG_KEY, queryConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle args) {
        // Most later methods read carInfo fields directly, so the arguments are expected to carry
        // a car.
        carInfo = (CarInfo) args.getParcelable(CLUE_CAR_INFO_KEY);
        expectedPrice = args.getFloat(CLUE_EXPECTED_PRICE_KEY, 0);
        dialogType = args.getInt(DIALOG_TYPE_KEY, TYPE_PRICE_NOTICE);
        smsCodeType = args.getInt(SHOW_SMS_CODE_TYPE_KEY, 1);
        notPopOtherDialog = args.getBoolean(CLUE_NOT_POP_OTHER_DIALOG_KEY);
        this.queryConfig = (QueryConfig) args.getSerializable(QUERY_CONFIG_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.optimus__dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only lookups and listeners happen here. Texts and visibilities are filled later from
        // onStart, once the query config has decided whether the form is shown at all.
        View view = inflater.inflate(R.layout.optimus__car_clue_dialog_fragment, container, false);

        rootLayout = (FrameLayout) view.findViewById(R.id.fl_root);
        ivClose = (ImageView) view.findViewById(R.id.btn_close);
        loadingLayout = (FrameLayout) view.findViewById(R.id.fl_loading);
        tvTitle = (TextView) view.findViewById(R.id.clue_title);
        priceIndicationLayout = (LinearLayout) view.findViewById(R.id.ll_price_indication);
        couponNoticeLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_notice);
        currentPriceTitleText = (TextView) view.findViewById(R.id.tv_current_price_title);
        currentPriceText = (TextView) view.findViewById(R.id.tv_current_price);
        suggestPriceText = (TextView) view.findViewById(R.id.tv_suggest_price);
        seekBarLayout = (LinearLayout) view.findViewById(R.id.ll_seek_bar);
        priceSeekBar = (BubbleSeekBar) view.findViewById(R.id.price_seek_bar);
        dateLayout = (FrameLayout) view.findViewById(R.id.fl_date);
        dateRadioGroup = (RadioGroup) view.findViewById(R.id.rg_date);
        bargainPriceLayout = (FrameLayout) view.findViewById(R.id.fl_bargain_expected_price);
        bargainExpectedPriceEditText = (EditText) view.findViewById(R.id.et_bargain_expected_price);
        nameEditText = (EditText) view.findViewById(R.id.et_name);
        phoneEditText = (EditText) view.findViewById(R.id.et_phone);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        submitTipText = (TextView) view.findViewById(R.id.tv_submit_tip);
        carInfoLayout = (LinearLayout) view.findViewById(R.id.ll_car_info);
        ivCar = (ImageView) view.findViewById(R.id.iv_car);
        tvCarName = (TextView) view.findViewById(R.id.tv_model_name);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        milesText = (TextView) view.findViewById(R.id.tv_miles);
        tvCarPrice = (TextView) view.findViewById(R.id.tv_price);
        historyBargainLayout = (LinearLayout) view.findViewById(R.id.ll_history_bargin);
        maxHistoryBargainPriceText = (TextView) view.findViewById(R.id.tv_max_history_bargin_price);
        maxPriceBargainPeopleText = (TextView) view.findViewById(R.id.tv_max_price_bargin_people);
        averageHistoryBargainPriceText = (TextView) view.findViewById(R.id.tv_average_history_bargin_price);
        averagePriceBargainPeopleText = (TextView) view.findViewById(R.id.tv_average_price_bargin_people);
        verificationCodeLayout = (FrameLayout) view.findViewById(R.id.fl_verification_code);
        verificationCodeEditText = (EditText) view.findViewById(R.id.et_verification_code);
        verificationCodeText = (TextView) view.findViewById(R.id.tv_verification_code);
        countDownText = (TextView) view.findViewById(R.id.tv_count_down);

        // The coupon type gets a shaped background and a narrower, centred window (see
        // onActivityCreated). All other types are full width and white.
        switch (dialogType) {
            case TYPE_OWNER_COUPON:
                rootLayout.setBackgroundResource(R.drawable.optimus_bg_car_owners_corners);
                break;
            default:
                rootLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.optimus__white)));
                break;
        }

        verificationCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validatePhoneInput also stores the phone in the shared field that sendSmsCode
                // reads. The countdown starts before the request so the link hides at once; if
                // sending fails, showErrorToast cancels the countdown and brings the link back.
                if (validatePhoneInput()) {
                    startCountDown();
                    if (authenticatePhonePresenter != null) {
                        authenticatePhonePresenter.sendSmsCode(phone);
                    }
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After an inquiry-query success, the button reads "确定". Tapping it reuses the
                // phone stored earlier, and the auth-status callback then decides which dialog
                // follows.
                if (clueSubmitted) { // 线索提交了，判断手机验证情况
                    phoneAuthStatusPresenter.getPhoneNumberAuthStatus(phone);
                } else if (validateSubmitInput()) {
                    // On the code path the clue is sent only from onVerifySmsCode after the code
                    // checks out. On the other path the typed name and phone are saved first, then
                    // the clue is sent directly.
                    if (smsCodeType == 1 && carInfo.dataSource == 17) { // 输入验证码下单
                        authenticatePhonePresenter.verifySmsCode(phone, authCode);
                    } else { // 提交线索
                        UserInfoProvider.saveUserInfo(getActivity(), name, phone);
                        submitClue();
                    }
                }
            }
        });

        return view;
    }

    private void submitClue() {
        // Pairs the phone with the name UserInfoProvider already holds, not the form's name. The
        // built model is kept in clueAddModel so a failure callback can save it as a draft.
        EntranceUtils.recordEntrance(2, EntranceUtils.EntranceNode.车辆详情);
        UserInfoProvider.saveUserInfo(getActivity(), UserInfoProvider.getUserName(getActivity()), phone);
        clueAddModel = buildClueAddModel();
        clueSubmitPresenter.submit(clueAddModel);
    }

    /**
     * Copies the form fields and the car's identifiers into a new model. It reads name, phone,
     * expectedPrice and appointmentDate, so validateSubmitInput must run first.
     */
    private ClueAddModel buildClueAddModel() {
        ClueAddModel model = new ClueAddModel();
        model.userName = name;
        model.userPhone = phone;
        // Each build gets a fresh random order id, so a retry is sent with a new id.
        model.orderId = UUID.randomUUID().toString();
        // A car without a series or model is sent as -1 rather than null.
        model.seriesId = carInfo.series == null ? -1 : carInfo.series;
        model.modelId = carInfo.model == null ? -1 : carInfo.model;
        model.productId = carInfo.id;
        model.productNumber = carInfo.carNo;
        model.productSource = carInfo.dataSource;
        model.productPrice = carInfo.price == null ? null : carInfo.price.intValue();

        // Converts 万 to the car-price unit and truncates: 9.5 gives 95000, and 0 gives null.
        model.expectedPrice = expectedPrice > 0 ? ((int) (expectedPrice * 10000)) : null;
        model.userSelectedCity = CityManager.getInstance().getUserCityCode();
        // The car city code is sent as a string and only when the car has one; otherwise the field
        // is left unset.
        if (carInfo.city != null) {
            model.carCityCode = carInfo.city + "";
        }
        model.clueType = 1;
        model.submitPoint = submitPointForType(dialogType);
        model.entrancePageId = EntranceUtils.getEntranceId();
        model.entrancePageName = EntranceUtils.getEntranceName();
        model.clientCreateTime = System.currentTimeMillis();
        model.appointmentDate = appointmentDate;

        // A query id is attached only when a query config was passed in.
        if (queryConfig != null) {
            model.queryId = queryConfig.getQueryId();
        }
        return model;
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs 60 s with 1 s ticks. Each tick hides the get-code link and shows the seconds
            // left with integer division: 59 999 ms shows "59s 后重发". onFinish swaps the two views
            // back.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    countDownText.setText(((int) millisUntilFinished) / 1000 + "s 后重发");
                    verificationCodeText.setVisibility(View.GONE);
                    countDownText.setVisibility(View.VISIBLE);
                }

                public void onFinish() {
                    countDownText.setVisibility(View.GONE);
                    verificationCodeText.setVisibility(View.VISIBLE);
                }
            };
        }
        // Restarting the same timer after a cancel resets it to a full 60 s.
        countDownTimer.start();
    }

    /**
     * Shared by the validators, the click handlers, submitClue and the callbacks. These fields
     * hold whatever was last read from the form, not live text.
     */
    private String phone = "", authCode = "", name = "";

    /**
     * Used only for the get-code link. It checks emptiness, then format, shows a toast for the
     * first failing check, and leaves phone set either way.
     */
    private boolean validatePhoneInput() {
        phone = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showToast("请输入手机号码!");
            return false;
        }
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils2.showToast("请输入正确的电话号码!");
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order: the code or name, then the phone, then the type-specific
     * extras. The first failure shows a toast and returns false. On the code path a blank name is
     * replaced by a default string resource, so the hidden name field never blocks submission.
     */
    private boolean validateSubmitInput() {
        name = nameEditText.getText().toString();
        phone = phoneEditText.getText().toString();
        authCode = verificationCodeEditText.getText().toString();
        if (smsCodeType == 1 && carInfo.dataSource == 17) {
            if (TextUtils.isEmpty(authCode)) {
                ToastUtils2.showToast("请输入验证码!");
                return false;
            }
            name = StringUtils.isEmpty(name) ? getResources().getString(R.string.optimus__car_consumer) : name;
        } else {
            if (StringUtils.isEmpty(name)) {
                ToastUtils2.showToast("请输入您的姓名");
                return false;
            }
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils2.showToast("请输入您的手机号");
            return false;
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils2.showToast("请输入正确的电话号码");
            return false;
        } else {
            if (dialogType == TYPE_PRICE_NOTICE) {
                // The price notice always submits the seek bar value, which bindPriceInfo limits
                // to its min–max range.
                expectedPrice = priceSeekBar.getProgressFloat();
            }
            if (dialogType == TYPE_BARGAIN) {
                // Empty text is rejected below. Any other text is parsed as 万, and the text
                // watcher has already limited it to the car price and two decimals.
                expectedPrice = ParseUtils.parseFloat(bargainExpectedPriceEditText.getText().toString());
                if (StringUtils.isEmpty(bargainExpectedPriceEditText.getText().toString())) {
                    ToastUtils2.showToast("请输入您的意向价");
                    return false;
                }
            }
            // Radio index i means today plus i days, so the second child gives tomorrow's date.
            // The loop stops before the last child, the "其他 时间" option, which leaves "other".
            // checkedId > 0 skips the case where no button is checked and the id is -1.
            if (dialogType == TYPE_VIEW_APPOINTMENT) {
                int checkedId = dateRadioGroup.getCheckedRadioButtonId();
                appointmentDate = "other";
                if (checkedId > 0 && dateRadioGroup.getChildCount() > 0) {
                    for (int i = 0; i < dateRadioGroup.getChildCount() - 1; i++) {
                        if (dateRadioGroup.getChildAt(i).getId() == checkedId) {
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DATE, i);
                            appointmentDate = DateFormatUtils.format(cal.getTime(), "yyyy-MM-dd");
                            break;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Shows only the blocks of the current type. The history-bargain block starts hidden and is
     * revealed by onClueSubmitSuccess for the inquiry query.
     */
    private void updateViewVisibility() {
        priceIndicationLayout.setVisibility((dialogType == TYPE_PRICE_NOTICE || dialogType == TYPE_BARGAIN || dialogType == TYPE_INQUIRY_6) ? View.VISIBLE : View.GONE);
        seekBarLayout.setVisibility(dialogType == TYPE_PRICE_NOTICE ? View.VISIBLE : View.GONE);
        priceSeekBar.setVisibility(dialogType == TYPE_PRICE_NOTICE ? View.VISIBLE : View.GONE);
        dateLayout.setVisibility(dialogType == TYPE_VIEW_APPOINTMENT ? View.VISIBLE : View.GONE);
        carInfoLayout.setVisibility((dialogType == TYPE_INQUIRY_QUERY) ? View.VISIBLE : View.GONE);
        historyBargainLayout.setVisibility(View.GONE);
        bargainPriceLayout.setVisibility(dialogType == TYPE_BARGAIN ? View.VISIBLE : View.GONE);
        couponNoticeLayout.setVisibility(dialogType == TYPE_OWNER_COUPON ? View.VISIBLE : View.GONE);
        // Same condition as in validateSubmitInput and the submit click, so the visible fields
        // always match the checks that are run.
        if (smsCodeType == 1 && carInfo.dataSource == 17) { // 验证码位置
            nameEditText.setVisibility(View.GONE);
            verificationCodeLayout.setVisibility(View.VISIBLE);
        } else {
            nameEditText.setVisibility(View.VISIBLE);
            verificationCodeLayout.setVisibility(View.GONE);
        }

    }

    private void bindPriceInfo() {
        // carInfo.price divided by 10000 is shown in 万: 128000 gives "12.8万". finalPrice is that
        // rounded value, and both the suggestion range and the seek bar are derived from it.
        currentPriceText.setText(PriceUtils.round(carInfo.price / 10000.0) + "万");
        float finalPrice = (float) PriceUtils.round(carInfo.price / 10000.0);
        // The suggestion runs from 70% to 0.01 under the current price: for 10.0万,
        // "建议价: 7.00~9.99万".
        float maxPrice = (float) (finalPrice - 0.01);
        float minPrice = (float) PriceUtils.round(finalPrice * 0.70);

        // Each type sets its own title and, where needed, the button text. Types 4, 5 and unknown
        // values keep the layout's defaults.
        if (dialogType == TYPE_PRICE_NOTICE) {// 降价通知
            tvTitle.setText("降价第一时间通知我");
            suggestPriceText.setText("建议价:  " + String.format("%.2f", minPrice) + "~" + String.format("%.2f", maxPrice) + "万");
        } else if (dialogType == TYPE_VIEW_APPOINTMENT) {// 预约看车
            tvTitle.setText("预约看车");
        } else if (dialogType == TYPE_BARGAIN) {// 砍价
            tvTitle.setText("我们帮您联系车主议价");

            if (carInfo.minReferencePrice == null || carInfo.maxReferencePrice == null) {
                suggestPriceText.setText(null);
            } else {
                String minReferencePrice = carInfo.getMinReferencePrice(2, false);
                String maxReferencePrice = carInfo.getMaxReferencePrice(2);
                suggestPriceText.setText("参考估值:  " + minReferencePrice + "-" + maxReferencePrice);
            }
        } else if (dialogType == TYPE_INQUIRY_6) {
            tvTitle.setText("本车可议价");
            currentPriceTitleText.setText("已有 ");
            currentPriceText.setText("");
            suggestPriceText.setText(" 个用户通过此功能询到底价");
            submitButton.setText("立即询价");
        } else if (dialogType == TYPE_OWNER_COUPON) { // 车主优惠券
            tvTitle.setText("我要优惠");
            submitButton.setText("提交");
        } else if (dialogType == TYPE_INQUIRY_QUERY) { // 询价单
            tvTitle.setText("输入手机号，获取砍价详情");
            if (carInfo.image != null) {
                ImageLoader.displayImage(ivCar, carInfo.image.small);
            }
            // The year is added only when present, for example "… 2018款 modelName". Mileage is
            // shown in 万公里 to two decimals.
            tvCarName.setText(carInfo.getDisplayShortName() + " " + (carInfo.year != null ? (carInfo.year + "款 ") : " ") + carInfo.modelName);
            dateText.setText(DateFormatUtils.formatBoardTime(carInfo.boardTime));
            milesText.setText(String.format("%s万公里", NumberFormatUtils.formatDecimal(carInfo.mileage / 10000f, 2)));
            tvCarPrice.setText(carInfo.getOnSalePrice(2).replace("万", ""));

            // 产生随机数据填充历史砍价记录 start
            float originPrice = ParseUtils.parseFloat(carInfo.getOnSalePrice(2).replace("万", ""));
            // The bidder count is 1–3 and the total count is 6–19. The top price lies between 97%
            // and 100% of the on-sale price, so 10.00 gives about 9.70–10.00, and the average
            // shown is 90% of that top price.
            int maxPricePeopleCount = new Random().nextInt(3) % 3 + 1;
            int averagePricePeopleCount = new Random().nextInt(14) % 14 + 6;
            float maxBargainPrice = (float) (originPrice * 0.97d);
            float increasePrice = (originPrice - maxBargainPrice) * new Random().nextFloat();
            float highestBargainPrice = maxBargainPrice + increasePrice;
            maxHistoryBargainPriceText.setText("" + PriceUtils.formatFloat(highestBargainPrice));
            maxPriceBargainPeopleText.setText("出价" + maxPricePeopleCount + "人");
            averageHistoryBargainPriceText.setText("" + PriceUtils.formatFloat((float) (highestBargainPrice * 0.9d)));
            averagePriceBargainPeopleText.setText("共" + averagePricePeopleCount + "人");
            // 产生随机数据填充历史砍价记录 end

            submitButton.setText("查询");
        }

        CarPageUtils.applyPrivacyText(submitTipText);

        // radioButton 设置日期
        int dateCount = dateRadioGroup.getChildCount();
        for (int i = 0; i < dateCount; i++) {
            RadioButton radioButton = (RadioButton) dateRadioGroup.getChildAt(i);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, i);
            String dateString;
            if (i == 0) {
                dateString = "今天\n" + DateFormatUtils.formatMonthDay(cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } else if (i == dateCount - 1) {
                dateString = "其他\n时间";
            } else {
                dateString = DateFormatUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)) +
                        "\n" + DateFormatUtils.formatMonthDay(cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            }
            if (StringUtils.isNotEmpty(dateString) && dateString.length() >= 2) {
                SpannableString spannableString = new SpannableString(dateString);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
                spannableString.setSpan(relativeSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                radioButton.setText(spannableString);
            }
        }
        if (dateCount > 0) {
            // Pre-selects today, so validateSubmitInput finds a checked id unless the user changes
            // it.
            dateRadioGroup.check(dateRadioGroup.getChildAt(0).getId()); // 默认选中今天
        }

        // Pre-fills the field only with a positive price that does not exceed the car price: 9.5
        // with a price of 100000 gives "9.5", and 12 gives an empty field.
        bargainExpectedPriceEditText.setText((expectedPrice > 0 && carInfo != null && carInfo.price != null && expectedPrice * 10000 <= carInfo.price.doubleValue()) ? expectedPrice + "" : "");
        bargainExpectedPriceEditText.addTextChangedListener(new TextWatcher() {

            private int selectionStart;

            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this method calls it again with the new text. Each branch's
                // output passes all the checks on that second run, so the calls stop.
                selectionStart = bargainExpectedPriceEditText.getSelectionStart();
                selectionEnd = bargainExpectedPriceEditText.getSelectionEnd();
                String content = s.toString();
                // A bare "." becomes "0." with the cursor after it, and a leading zero before
                // digits is dropped: "05" becomes "5".
                if (content.equals(".")) {
                    bargainExpectedPriceEditText.setText("0.");
                    bargainExpectedPriceEditText.setSelection(2);
                } else if (content.matches("[0][0-9]+")) {
                    s.delete(0, 1);
                    bargainExpectedPriceEditText.setText(s);
                    bargainExpectedPriceEditText.setSelection(s.length());
                } else {
                    int index = content.indexOf(".");
                    // Allows at most two decimals. "12.345" has its dot at 2, which is less than 6
                    // - 3, so the last character is cut to give "12.34".
                    if (index >= 0 && index < content.length() - 3) {
                        bargainExpectedPriceEditText.setText(content.substring(0, content.length() - 1));
                        bargainExpectedPriceEditText.setSelection(content.length() - 1);
                    } else {
                        double value = ParseUtils.parseDouble(content);
                        // Removes the character just before the cursor. With a price of 100000,
                        // typing a second "1" after "1" gives 11 × 10000 > 100000, so the text
                        // goes back to "1". With the cursor at 0, the character after it is
                        // removed instead.
                        if (carInfo != null && carInfo.price != null && (value * 10000 > carInfo.price)) { // 意向价不得大于当前售价
                            if (selectionStart > 0) {
                                s.delete(selectionStart - 1, selectionEnd);
                            } else {
                                s.delete(selectionStart, selectionEnd + 1);
                            }
                            int tempSelection = selectionStart > 0 ? selectionStart - 1 : 0;
                            bargainExpectedPriceEditText.setText(s);
                            bargainExpectedPriceEditText.setSelection(tempSelection);
                            ToastUtils2.showToast("价格不得大于当前售价");
                        }
                    }
                }
            }
        });

        // The range matches the suggestion text, and the thumb starts at 95% of the current price:
        // 10.0万 starts at 9.5.
        priceSeekBar.getConfigBuilder()
                .showMarks(false)
                .min(minPrice)
                .max(maxPrice)
                .floatType()
                .progress(PriceUtils.formatFloat((float) (finalPrice * 0.95)))
                .secondTrackColor(getActivity().getResources().getColor(R.color.optimus__orange_red_color))
                .showThumbText()
                .trackColor(getActivity().getResources().getColor(R.color.optimus__black_alpha_60))
                .trackSize(4)
                .secondTrackSize(4)
                .bubbleTextColor(getActivity().getResources().getColor(R.color.optimus__clue_seek_bar_price))
                .bubbleTextSize(16)
                .thumbRadius(8)
                .unit("万").build();

        // Pre-fills the name and phone fields from the stored user info, which submitClue and the
        // submit click update.
        UserInfoProvider.fillUserInfo(getActivity(), nameEditText, phoneEditText);
    }

    /**
     * Maps each dialog type to the submit-point code sent with the clue. Types 4 and 6 share 103,
     * types 3 and 7 share 101, and any unknown type gives 0. Both the form submission and the
     * direct CarPageUtils submissions use this mapping.
     */
    public static int submitPointForType(int dialogType) {
        switch (dialogType) {
            case TYPE_PRICE_NOTICE:
                return 105;
            case TYPE_VIEW_APPOINTMENT:
                return 104;
            case TYPE_BARGAIN:
                return 101;
            case TYPE_INQUIRY_4:
                return 103;
            case TYPE_INQUIRY_5:
                return 102;
            case TYPE_INQUIRY_6:
                return 103;
            case TYPE_INQUIRY_QUERY:
                return 101;
            case TYPE_OWNER_COUPON:
                return 109;
            default:
                return 0;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The height wraps the content. The coupon type is 56 dp narrower than the screen and
        // centred; the others fill the width and sit at the top. A transparent window background
        // lets the root layout's own background show.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        switch (dialogType) {
            case TYPE_OWNER_COUPON:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(56);
                layoutParams.gravity = Gravity.CENTER;
                break;
            default:
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.gravity = Gravity.TOP;
                break;
        }
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 关闭对话框
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The presenters are created here, after onCreateView has wired the clicks that use them,
        // and before onStart shows the dialog.
        clueSubmitPresenter = new ClueSubmitPresenter(new ClueSubmitView());
        clueSubmitPresenter.attachView(this);
        phoneAuthStatusPresenter = new PhoneNumberAuthStatusPresenter(new PhoneNumberAuthStatusModel());
        phoneAuthStatusPresenter.attachView(this);

        inquiryBottomPricePresenter = new InquiryBottomPriceCountPresenter(new InquiryBottomPriceCountModel());
        inquiryBottomPricePresenter.attachView(this);

        authenticatePhonePresenter = new AuthenticatePhoneNumberPresenter(new AuthenticatePhoneNumberModel());
        authenticatePhonePresenter.attachView(this);

        // Only TYPE_INQUIRY_6 needs the inquiry count. Its result goes to
        // onGetInquiryBottomPriceCount.
        if (dialogType == TYPE_INQUIRY_6) {
            inquiryBottomPricePresenter.getInquiryBottomPriceCount();
        }
    }

    @Override
    public void onStart() {
        // This runs before super.onStart, which shows the dialog. The redirect branches dismiss it
        // here, and only the default branch binds the form, once for each created view.
        showDialogByInquiryType();

        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The timer's ticks write to this view's text views, so it is stopped with the view.
        // Clearing viewBound makes the next onStart bind a recreated view again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewBound = false;
        super.onDestroyView();
    }

    /**
     * 根据询价类型处理显示弹窗问题: 2-打开网页，3-电话，其他-正常显示
     */
    private void showDialogByInquiryType() {
        // Inquiry type 3 without a phone falls through to the normal form. In both redirect
        // branches dismiss is called, and the form views are never filled.
        if (queryConfig != null && queryConfig.getInquiryType() == 2) {
            AsteroidManager.getInstance().openUrl(getContext(), buildAsteroidUrl());
            dismiss();
        } else if (queryConfig != null && queryConfig.getInquiryType() == 3 && StringUtils.isNotEmpty(queryConfig.getPhone())) {
            // Sends the clue straight to the config's phone, using the current expected price and
            // this type's submit point, with no form input.
            CarPageUtils.submitClue(carInfo, queryConfig.getPhone(), true, expectedPrice, submitPointForType(dialogType));
            dismiss();
        } else if (!viewBound) { // 默认情况，显示窗口并初始化页面视图
            updateViewVisibility();
            bindPriceInfo();
            viewBound = true;
        }
    }

    /**
     * 按对话框类型拼接跳转网页的地址
     *
     * @return 跳转网页的URL
     */
    private String buildAsteroidUrl() {
        // Adds a type parameter for each dialog type; TYPE_INQUIRY_5, TYPE_INQUIRY_6 and unknown
        // types add none. The bargain type adds the price only when it is positive. The car id is
        // added when a car exists, and a new random uuid is always added last.
        StringBuilder sb = new StringBuilder();
        sb.append("https://inquiry.example/?");
        switch (dialogType) {
            case TYPE_PRICE_NOTICE:
                sb.append("type=4&");
                break;
            case TYPE_VIEW_APPOINTMENT:
                sb.append("type=3&");
                break;
            case TYPE_BARGAIN:
                sb.append("type=7&");
                if (expectedPrice > 0) {
                    sb.append("price=" + expectedPrice + "&");
                }
                break;
            case TYPE_INQUIRY_4:
                sb.append("type=6&");
                break;
            case TYPE_INQUIRY_QUERY:
                if (carInfo != null) {
                    // cjrs is the car's age in whole days × 3 + 20, so a car created 10 days ago
                    // gives 50. If carInfo is null, no type parameter is added either.
                    sb.append("type=2&cjrs=" + String.valueOf((System.currentTimeMillis() - carInfo.createTime) / 1000 / 60 / 60 / 24 * 3 + 20) + "&");
                }
                break;
            case TYPE_OWNER_COUPON:
                sb.append("type=5&");
                break;
            default:
                break;
        }

        if (carInfo != null) {
            sb.append("id=" + carInfo.getId() + "&");
        }
        sb.append("uuid=" + UUID.randomUUID().toString());
        return sb.toString();
    }

    private void showPhoneVerifyDialog() {
        // Passes the stored phone, the car, a scene code of 2 and the notPopOtherDialog flag on to
        // the verify dialog, then closes this one. It does nothing once the fragment is destroyed.
        if (!isDestroyed()) {
            PhoneVerifyDialogFragment phoneVerifyDialogFragment = PhoneVerifyDialogFragment.newInstance(phone, carInfo, 2, notPopOtherDialog);
            phoneVerifyDialogFragment.show(getActivity().getSupportFragmentManager(), null);
            dismiss();
        }
    }

    @Override
    public void onClueSubmitSuccess(Boolean message) {
        // A null or false result counts as a failure and saves the model as a draft. On success
        // there are three paths. A type-4 config with a phone also submits to that phone and opens
        // the recommended list. The inquiry query turns into the history view. All other types
        // check whether the phone has been verified.
        if (message != null && message) {
            LogUtils.d("optimus", "线索提交成功 onClueSubmitSuccess");
            ToastUtils2.showToast("提交成功!");
            if (queryConfig != null && queryConfig.getInquiryType() == 4 && StringUtils.isNotEmpty(queryConfig.getPhone())) {
                CarPageUtils.submitClue(carInfo, queryConfig.getPhone(), true, expectedPrice, submitPointForType(dialogType));
                RecommendCarListDialogFragment.newInstance(carInfo, 2).show(getActivity().getSupportFragmentManager(), null);
                dismiss();
            } else if (dialogType == TYPE_INQUIRY_QUERY) { // 砍价功能处理
                clueSubmitted = true;
                submitButton.setText("确定");
                nameEditText.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.GONE);
                historyBargainLayout.setVisibility(View.VISIBLE);
            } else {
                phoneAuthStatusPresenter.getPhoneNumberAuthStatus(phone);
            }
        } else {
            ToastUtils2.showToast("线索提交失败！请检查您的网络连接状态！");
            ClueDraftManager.getInstance().saveDraft(clueAddModel); // 保存线索数据到草稿中
        }
    }

    @Override
    public void onClueSubmitFailure(int errorCode, String message) {
        LogUtils.d("optimus", "线索提交失败 onClueSubmitError");
        ToastUtils2.showToast(submitFailMessage);
        ClueDraftManager.getInstance().saveDraft(clueAddModel);
    }

    @Override
    public void onClueSubmitError(String reason) {
        LogUtils.d("optimus", "线索提交失败 onClueSubmitNetError");
        ToastUtils2.showToast(submitFailMessage);
        ClueDraftManager.getInstance().saveDraft(clueAddModel);
    }

    // 线索页提交成功之后，判断手机号是否验证过
    @Override
    public void onGetPhoneNumberAuthStatus(Boolean message) {
        // A verified phone closes this dialog, or replaces it with the recommended list when other
        // dialogs are allowed and the activity is still there. An unverified phone, like either
        // error callback below, opens the phone-verify dialog.
        if (message) {
            LogUtils.d("optimus", "手机验证状态：已经验证过");

            if (notPopOtherDialog) { // 不需要弹出弹窗
                dismiss();
            } else {
                if (carInfo != null && !isDestroyed() && getActivity() != null) {
                    RecommendCarListDialogFragment dialog = RecommendCarListDialogFragment.newInstance(carInfo, 2);
                    dialog.show(getActivity().getSupportFragmentManager(), null);
                    dismiss();
                }
            }
        } else {
            LogUtils.d("optimus", "手机验证状态：还没验证！");
            showPhoneVerifyDialog();
        }
    }

    @Override
    public void onGetPhoneNumberAuthStatusError(int errorCode, String message) {
        LogUtils.d("optimus", "手机验证状态：onGetPhoneNumberAuthStatusError");
        showPhoneVerifyDialog();
    }

    @Override
    public void onGetPhoneNumberAuthStatusNetError(String reason) {
        LogUtils.d("optimus", "手机验证状态：onGetPhoneNumberAuthStatusNetError");
        showPhoneVerifyDialog();
    }

    @Override
    public void onGetInquiryBottomPriceCount(InquiryBottomPriceCount inquiryBottomPriceCount) {
        // A negative count or a null result leaves the blank count text from bindPriceInfo.
        if (inquiryBottomPriceCount != null && inquiryBottomPriceCount.getInquiryCount() >= 0) {
            currentPriceText.setText("" + inquiryBottomPriceCount.getInquiryCount());
        }
    }

    @Override
    public void onGetInquiryBottomPriceCountError(int errorCode, String message) {
        // 接口请求失败 界面文字不做修改 仍然显示 "已有 个用户通过此功能询到底价"
    }

    @Override
    public void onGetInquiryBottomPriceCountNetError(String reason) {
        // 接口请求失败 界面文字不做修改 仍然显示 "已有 个用户通过此功能询到底价"
    }

    // 获取短信验证码结果
    @Override
    public void onSendSmsCode(Boolean message) {
        // Only a success is logged. Failures arrive through the two error callbacks, which reset
        // the countdown.
        if (message != null && message) {
            LogUtils.d("optimus", "获取手机验证码成功!");
        }
    }

    @Override
    public void onSendSmsCodeError(int errorCode, String message) {
        showErrorToast("获取验证码失败!");
    }

    @Override
    public void onSendSmsCodeNetError(String reason) {
        showErrorToast("获取验证码失败,请检查网络!");
    }

    @Override
    public void onVerifySmsCode(Boolean message) {
        // Only a confirmed code sends the clue. A false result shows a toast and leaves the
        // countdown running.
        if (message != null && message) {
            submitClue();
        } else {
            UiThreadUtils.toast("线索提交失败!");
        }
    }

    @Override
    public void onVerifySmsCodeError(int errorCode, String message) {
        showErrorToast("验证手机号失败!");
    }

    @Override
    public void onVerifySmsCodeNetError(String reason) {
        showErrorToast("验证手机号失败,请检查网络!");
    }

    /**
     * Stops the countdown and shows the get-code link again, so the user can ask for a new code at
     * once after a failed send or verify.
     */
    private void showErrorToast(String message) {
        UiThreadUtils.toast(message);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownText.setVisibility(View.GONE);
        verificationCodeText.setVisibility(View.VISIBLE);
    }

}
