/*
 * Shows a promotion-reminder form as a full-screen dialog fragment, collects a car, a city, an
 * expected price, a name and a phone number, and stores the result as a local order. When the view
 * is created it fills in the car, the current area and saved user details, then asks the presenter
 * for the local minimum price. The presenter answers through onGetMinPrice, and the price label is
 * refreshed there. Car and city pickers return through onActivityResult, which swaps the state and
 * fetches the price again. Submitting checks the form, inserts an Order into the database and
 * starts the submit manager, while closing may run a shrink-and-fade animation first.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarHelper;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarParam;
import com.solvino.qichebaojia.lib.app.common.selectcar.SelectCarResult;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.promotion.presenter.PromotionReminderPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IPromotionReminderView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.order.OrderMainType;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.RegexInputFilter;
import com.solvino.qichebaojia.lib.widget.ToastFormEditText;
import com.solvino.qichebaojia.lib.widget.drawable.CornerGradientDrawable;
import com.solvino.qichebaojia.lib.widget.validator.UserNameValidator;

import java.util.Date;
import java.util.UUID;

public class PromotionReminderDialog extends BaseDialogFragment implements View.OnClickListener,
        IPromotionReminderView {
    /**
     * Request codes that tell onActivityResult whether a result came from the city picker or from
     * the car picker.
     */
    private final static int REQUEST_CITY = 324;
    private final static int REQUEST_CAR = 325;

    /**
     * Created in onCreate with this dialog as its view, so it can report the minimum price back
     * through onGetMinPrice.
     */
    private PromotionReminderPresenter presenter;

    private View layoutContainer;
    private View layoutCar;
    private ImageView ivCarImage;
    private TextView tvCarName;
    private TextView tvCarPrice;
    private TextView tvCity;
    private ToastFormEditText etPrice;
    private ToastFormEditText etName;
    private ToastFormEditText etPhone;
    private TextView tvCommit;
    private CheckBox checkAgreement;
    private View vClose;

    /**
     * The car being asked about. It is replaced by the car picker result. When it is null, no
     * price is requested, no car info is shown and verify returns false.
     */
    private CarEntity car;
    /**
     * Second-level entrance recorded on the order in commit when it is non-null.
     */
    private EntrancePage.Second page2;
    /**
     * Area code sent with the price request and stored on the order. It starts from the current
     * area and the city picker replaces it.
     */
    private String cityCode;

    /**
     * Chooses in onClick whether closing runs animateDismiss or dismisses at once.
     */
    private boolean showDismissAnim;
    /**
     * Screen size cached in onCreate and used by animateDismiss to work out where the container
     * should shrink to.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * With this constructor car and page2 stay null and showDismissAnim stays false, so the form
     * shows no car and cannot be submitted until a car is picked.
     */
    public PromotionReminderDialog() {
    }

    public PromotionReminderDialog(CarEntity car, boolean showDismissAnim, EntrancePage.Second page2) {
        this.car = car;
        this.showDismissAnim = showDismissAnim;
        this.page2 = page2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Back presses and outside taps do not close the dialog, so it only goes away through the
        // close view or a successful commit.
        setCancelable(false);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = ScreenUtils.getScreenWidth(wm);
        this.screenHeight = ScreenUtils.getScreenHeight(wm);

        this.presenter = new PromotionReminderPresenter();
        this.presenter.setView(this);

        UserBehaviorStatisticsUtils.onEvent(this, "弹窗出现");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window is made to fill the screen here, once the dialog exists. The layout then
        // places the container, and animateDismiss assumes that container sits at the screen
        // centre.
        if(dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves the container's own rounded background as the
            // only visible card shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setWindowAnimations(R.style.mcbd__dna_start_dialog_anim_fade);
        }
        return inflater.inflate(R.layout.mcbd__promotion_reminader_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        layoutContainer = view.findViewById(R.id.layout_promotion_reminder_container);
        layoutCar = view.findViewById(R.id.layout_promotion_reminder_car);
        ivCarImage = (ImageView) view.findViewById(R.id.iv_promotion_reminder_car_image);
        tvCarName = (TextView) view.findViewById(R.id.tv_promotion_reminder_car_name);
        tvCarPrice = (TextView) view.findViewById(R.id.tv_promotion_reminder_car_price);
        tvCity = (TextView) view.findViewById(R.id.tv_promotion_reminder_city);
        etPrice = (ToastFormEditText) view.findViewById(R.id.et_promotion_reminder_expect_price);
        etName = (ToastFormEditText) view.findViewById(R.id.et_promotion_reminder_name);
        etPhone = (ToastFormEditText) view.findViewById(R.id.et_promotion_reminder_phone);
        tvCommit = (TextView) view.findViewById(R.id.tv_promotion_reminder_commit);
        checkAgreement = (CheckBox) view.findViewById(R.id.check_promotion_reminder_agreement);
        vClose = view.findViewById(R.id.v_promotion_reminder_close);

        Drawable bg = ContextCompat.getDrawable(layoutContainer.getContext(), R.drawable.bitauto__dna_guide_and_result_dialog_bg);
        // A GradientDrawable is wrapped so its corner radius becomes an animatable "cornerRadius"
        // property, which animateDismiss needs. Any other drawable is used as it is, and the
        // corner animation is then skipped.
        if (bg instanceof GradientDrawable) {
            bg = new CornerGradientDrawable((GradientDrawable) bg);
            ((CornerGradientDrawable) bg).setCornerRadius(DimensionUtils.dip2px(5));
        }
        layoutContainer.setBackground(bg);

        layoutCar.setOnClickListener(this);
        showCarInfo();

        this.cityCode = AreaContext.getInstance().getCurrentAreaCode();
        this.tvCity.setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        this.tvCity.setOnClickListener(this);

        // 期望价格输入框特殊处理-------------------
        RegexInputFilter byRegexFilter = new RegexInputFilter("[\\d]{0,5}(\\.[\\d]{0,2})?");
        // The regex filter is appended rather than set, so filters already on the field are kept.
        // The pattern allows at most five integer digits and two decimals, for example "12345.67",
        // and rejects a third decimal.
        InputFilter[] filters = etPrice.getFilters();
        if (filters == null || filters.length == 0) {
            etPrice.setFilters(new InputFilter[]{byRegexFilter});
        } else {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length - 1] = byRegexFilter;
            etPrice.setFilters(newFilters);
        }

        // 姓名输入框-------------------
        etName.addValidator(new UserNameValidator());
        // Name and phone are filled from the saved user info that commit writes, so a returning
        // user sees their last entries.
        etName.setText(UserDnaInfoPrefs.from().getUserName());

        // 手机输入框-------------------
        etPhone.setText(UserDnaInfoPrefs.from().getMobile());

        // 是否同意声明-----------------
        McbdSpannableStringBuilder infoProtection = new McbdSpannableStringBuilder();
        infoProtection
                .append("我同意")
                .append("《个人信息保护声明》", new UnderlineSpan());
        this.checkAgreement.setText(infoProtection);

        // 提交按钮触发事件--------------------
        tvCommit.setOnClickListener(this);
        vClose.setOnClickListener(this);

        // The first price lookup runs only once the views exist, because the result is written
        // into tvCarPrice.
        requestMinPrice();
    }

    /**
     * Skips the request when the car or the city code is missing. Otherwise it clears the old
     * price so a stale value is not shown while the presenter fetches the new one for this car and
     * city.
     */
    private void requestMinPrice() {
        if (this.presenter != null && this.car != null && StringUtils.isNotEmpty(this.cityCode)) {
            if (this.tvCarPrice != null) {
                this.tvCarPrice.setText(null);
            }
            this.presenter.getMinPrice(this.car.getId(), this.cityCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city result replaces both the code and the shown name, then fetches the price again
        // because it depends on the city.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            this.cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            this.tvCity.setText(AreaContext.formatAreaName(cityName));
            requestMinPrice();
        } else if (requestCode == REQUEST_CAR && resultCode == Activity.RESULT_OK && SelectCarHelper.hasResultExtra(data)) {
            // 车型选择
            SelectCarResult carResult = SelectCarHelper.parseResult(data);
            // An empty picker result leaves the current car unchanged. A new car redraws its info
            // and refreshes the price.
            if (carResult != null && carResult.getCarEntity() != null) {
                this.car = carResult.getCarEntity();
                showCarInfo();
                requestMinPrice();
            }
        }
    }

    private void showCarInfo() {
        if (this.car != null && getContext() != null) {
            ImageUtils.displayImage(this.ivCarImage, this.car.getImageUrl());
            // The title is built as serial name, then year directly followed by "款 ", then the car
            // name.
            this.tvCarName.setText(this.car.getSerialName() + car.getYear() + "款 " + car.getName());
        }
    }

    /**
     * A positive minPrice is shown as the local lowest price. Zero or less falls back to the car's
     * guide price, and when both are zero or less the styled text is replaced by a plain no-price
     * message. The car is read without a null check; requestMinPrice only sends a request while
     * car is set.
     */
    private void updateMinPrice(long minPrice) {
        if (this.tvCarPrice != null && getContext() != null) {
            McbdSpannableStringBuilder tips = new McbdSpannableStringBuilder();
            tips.append(minPrice > 0 ? "本地最低价：" : "厂商指导价：")
                    .append(minPrice > 0 ? McbdUtils.formatPriceWithOutW(minPrice) : McbdUtils.formatPriceWithOutW(car.getPrice()),
                            new StyleSpan(Typeface.BOLD),
                            new AbsoluteSizeSpan(12, true),
                            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.mcbd__price)))
                    .appendColorText("万", ContextCompat.getColor(getContext(), R.color.mcbd__price));
            this.tvCarPrice.setText(tips);
            if (minPrice <= 0 && car.getPrice() <= 0) {
                this.tvCarPrice.setText("暂无报价");
            }
        }
    }

    /**
     * Clicks are told apart by comparing the view with the stored fields. Each branch first logs a
     * statistics event against this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == tvCommit) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击提交申请");
            if (verify()) {
                commit();
            }
        } else if (v == layoutCar) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击切换车型");
            SelectCarParam selectCarParam = SelectCarParam
                    .selectCar()
                    .canSelectAllCar(false)
                    .canSelectAllSerial(false)
                    .canSelectAllBrand(false);
            // With a current car the picker opens at its serial. The picker is set so that it
            // cannot pick an "all" entry at car, serial or brand level.
            if (this.car != null) {
                selectCarParam.serialId(this.car.getSerialId());
            }
            SelectCarHelper.selectCar(this, selectCarParam, REQUEST_CAR);
        } else if (v == tvCity) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击切换城市");
            AreaContext.startSelectCityActivityForResult(this, REQUEST_CITY);
        } else if (v == vClose) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击关闭");
            // The soft keyboard is hidden before closing so it does not stay on screen over the
            // host while the dialog animates or dismisses.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if (showDismissAnim) {
                animateDismiss();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Called only after verify passes, so car is non-null here. An empty or unparseable expected
     * price becomes 0.
     */
    private void commit() {
        String userName = etName.getText().toString();
        String userPhone = etPhone.getText().toString();
        double price = ParseUtils.parseDouble(etPrice.getText().toString(), 0);

        // A random UUID with its hyphens removed gives a 32-character order id.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        Order order = new Order();
        // Car and serial ids are narrowed to int for the order.
        order.setCarId((int) car.getId());
        order.setOrderId(orderId);
        order.setCityCode(cityCode);
        order.setPhone(userPhone);
        order.setName(userName);
        order.setSerialId((int) car.getSerialId());
        // The first-level entrance comes from the most recently tracked page, and is left unset
        // when the tracker has none.
        EntrancePageBase entrancePage1 = OrderEntrancePage1Tracker.getInstance().getLatest();
        if (entrancePage1 != null) {
            order.setEntrancePage1(entrancePage1.getId());
        }
        if (page2 != null) {
            order.setEntrancePage2(page2.entrancePage.getId());
        }
        order.setOrderType(OrderType.PROMOTION_REMINDER.getId());
        order.setClientCreatedTime(new Date());
        order.setCarName(car.getName());
        order.setSerialName(car.getSerialName());
        order.setSerialLogoUrl(car.getSerialLogoUrl());
        order.setCarYear(car.getYear());
        order.setCarGuidePrice("" + car.getPrice());
        // The typed price is scaled by 10000 and truncated, for example 12.5 becomes 125000 and
        // 12.34567 would become 123456.
        order.setExpectedPrice((int) (price * 10000));
        order.setOrderMainType(OrderMainType.INQUIRY.id);
        // The order is saved locally before beginSubmit is called, then the car's serial id is
        // stored under a preference key.
        McbdDB.getInstance().insertOrder(order);
        OrderSubmitManager.getInstance().beginSubmit();
        PreferenceUtils.putLong("bjLastGetPriceSerialId", car.getSerialId());

        // The name and phone are saved so the next dialog pre-fills them in onViewCreated.
        UserDnaInfoPrefs.from()
                .setUserName(userName)
                .setMobile(userPhone)
                .save();
        UiThreadUtils.toast("提交成功");
        dismiss();
    }

    /**
     * The agreement box is checked first and has its own toast. After that, && stops at the first
     * failing check, in the order car, price, name, phone, so a later field is not tested once an
     * earlier one fails. A null car fails without a message.
     */
    private boolean verify() {
        if (!checkAgreement.isChecked()) {
            UiThreadUtils.toast("请同意《个人信息保护声明》");
            return false;
        } else {
            return car != null
                    && this.etPrice.testValidity(true)
                    && etName.testValidity(true)
                    && etPhone.testValidity(true);
        }
    }

    private void animateDismiss() {
        // Scale falls back to 0.1 when the container has not been laid out yet.
        float scaleX = 0.1f;
        float scaleY = 0.1f;
        final int endRadius = DimensionUtils.dip2px(1000);
        // On Lollipop and later the corner radius is animated up to 1000dp in 300 ms, so the card
        // rounds off as it shrinks.
        if (layoutContainer.getBackground() instanceof CornerGradientDrawable
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    (CornerGradientDrawable) layoutContainer.getBackground(),
                    "cornerRadius", endRadius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        }
        if (layoutContainer.getWidth() > 0 && layoutContainer.getHeight() > 0) {
            int targetWidth = DimensionUtils.dip2px(44);
            // Each axis is scaled so the container ends about 44dp wide and high. For example, at
            // density 3 with a 900x1200 px container, 132 px gives scaleX 0.1467 and scaleY 0.11.
            scaleX = (float) targetWidth / layoutContainer.getWidth();
            scaleY = (float) targetWidth / layoutContainer.getHeight();
        }
        // Shrink towards a point near the bottom-right corner of the screen
        float x = screenWidth / 2;
        float y = screenHeight / 2;
        float x2 = screenWidth - DimensionUtils.dip2px(10 + 23);
        WindowManager wm = (WindowManager) layoutContainer.getContext().getSystemService(Context.WINDOW_SERVICE);
        int navigationBarHeight = wm != null ? ScreenUtils.getNavigationBarHeight(wm) : 0;
        float y2 = screenHeight - DimensionUtils.dip2px(29 + 44 + 21) - navigationBarHeight / 2;

        ViewPropertyAnimator animator = layoutContainer.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .translationX(x2 - x)
                .translationY(y2 - y)
                .alpha(0.3f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator
                    .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The outline is recomputed on every frame so it follows the changing
                            // background radius and scale.
                            layoutContainer.invalidateOutline();
                        }
                    });
        }
        animator
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the 300 ms shrink, a 100 ms fade to zero runs, and the dialog is
                        // dismissed when it ends.
                        layoutContainer
                                .animate()
                                .alpha(0)
                                .setDuration(100)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        dismiss();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        // Cancelling either stage also dismisses, so the dialog is
                                        // not left half-shrunk on screen.
                                        dismiss();
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Cancelling the shrink skips the final fade and dismisses at once.
                        dismiss();
                    }
                })
                .start();
    }

    /**
     * Gives this dialog its page name for statistics.
     */
    @Override
    public String getStatName() {
        return "降价提醒弹窗页";
    }

    /**
     * Presenter callback carrying the minimum price for the last car and city asked for.
     */
    @Override
    public void onGetMinPrice(long minPrice) {
        updateMinPrice(minPrice);
    }
}
