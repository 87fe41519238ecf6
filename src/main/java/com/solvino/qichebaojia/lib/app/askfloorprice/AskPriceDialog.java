/*
 * Shows a confirmation dialog after a price inquiry and fills one layout in one of four ways. The
 * caller configures the fragment through setters, then onViewCreated binds the views and calls
 * initData, which reads that state; the setters must therefore run before the view is created.
 * initData takes the first case that matches: an after-inquiry ad, then a competing series to
 * compare when remote config allows it, then the current series with a buying-guide promotion when
 * its flag allows it, and otherwise only the submission result. Each case rewires the submit and
 * car areas, every click handler ends by dismissing the dialog, and onDismiss forwards to an
 * optional listener.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.Date;
import java.util.UUID;

/**
 * A statistics-reporting dialog fragment whose content comes entirely from the fields set through
 * its setters, not from an arguments bundle.
 */
public class AskPriceDialog extends BaseDialogFragment {

    private View closeBtn;
    private TextView tvMessage;
    private View divider;
    private TextView name1;
    private TextView name2;
    private ImageView image;
    private TextView price;
    private View submitLayout;
    private TextView submitBtn;
    private View carLayout;
    private View hintLayout;
    /**
     * Optional; called from onDismiss after the base class has handled the dismissal.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener submitClickListener;
    private TextView adLabel;
    /**
     * When non-null, the ad case is chosen and takes priority over both series fields.
     */
    private AdItemHandler afterQueryAd;
    private TextView resultTextView;
    /**
     * Used only when no ad is set and the remote config allows the comparison dialog.
     */
    private SerialEntity competitiveSerial;
    /**
     * Used for the buying-guide case only when there is no ad, the competing case did not apply,
     * and its own remote flag is on.
     */
    private SerialEntity currentSerial;
    /**
     * Price drop shown in the buying-guide case; a value of zero or below hides the price view.
     */
    private long maxDecline;
    /**
     * When a comparison order is built, its id becomes the order's second entrance page; null
     * leaves that field unset.
     */
    private EntrancePageBase prevEntrancePage;
    /**
     * Selects the loan wording in the ad case, the message in the plain-result case and the result
     * text at the end; null skips those texts.
     */
    private OrderType orderType;


    public void setCompetitiveSerial(SerialEntity competitiveSerial) {
        this.competitiveSerial = competitiveSerial;
    }

    public void setCurrentSerial(SerialEntity currentSerial) {
        this.currentSerial = currentSerial;
    }

    public void setMaxDecline(long maxDecline) {
        this.maxDecline = maxDecline;
    }

    public void setAfterQueryAd(AdItemHandler afterQueryAd) {
        this.afterQueryAd = afterQueryAd;
    }

    public void setPrevEntrancePage(EntrancePageBase prevEntrancePage) {
        this.prevEntrancePage = prevEntrancePage;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added to the window, so it
        // is done before inflating; the null checks skip it when there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.mcbd__ask_price_confirm_dialog, container, false);
    }

    @Override
    public String getStatName() {
        return "竞争车窗口页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside leaves the dialog open, so it closes only through its own controls.
        getDialog().setCanceledOnTouchOutside(false);
        resultTextView = (TextView) view.findViewById(R.id.result_text_view);
        closeBtn = view.findViewById(R.id.ask_about_floor_price_dialog_close);
        tvMessage = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_message);
        divider = view.findViewById(R.id.ask_about_floor_price_dialog_divider);
        name1 = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_name1);
        name2 = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_name2);
        image = (ImageView) view.findViewById(R.id.ask_about_floor_price_dialog_car_image);
        price = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_car_price);
        submitLayout = view.findViewById(R.id.ask_about_floor_price_dialog_btn_layout);
        submitBtn = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_btn);
        carLayout = view.findViewById(R.id.ask_about_floor_price_dialog_car_layout);
        hintLayout = view.findViewById(R.id.ask_about_floor_price_dialog_hint_layout);
        adLabel = (TextView) view.findViewById(R.id.ask_about_floor_price_dialog_ad_label);
        // initData must run after all the lookups above, because every branch writes to these
        // views.
        initData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Passes the fragment's current dialog rather than the callback's argument.
            dismissListener.onDismiss(getDialog());
        }
    }

    public void setOntDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnSubmitClickListener(View.OnClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    /**
     * Tests the fields in a fixed priority and wires the content and click handlers for the case
     * it picks; the final block then sets the result text for any case that has an orderType.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(AskPriceDialog.this, "点击关闭");
                dismiss();
            }
        });

        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitClickListener != null) {
                    UserBehaviorStatisticsUtils.onEvent(AskPriceDialog.this, "点击立即比价");
                    submitClickListener.onClick(submitBtn);
                }
                dismiss();
            }
        });

        // 询价后展示广告
        if (afterQueryAd != null) {
            // A loan order keeps the ad but swaps the message for loan wording, hides the hint
            // area and divider, and uses a plain confirm label.
            if (orderType == OrderType.LOAN) {
                tvMessage.setText("恭喜您成功提交贷款申请，" + orderType.getResultDescriptionText());
                hintLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                submitBtn.setText("确定");
            } else {
                submitBtn.setText("朕知道了");
                SpannableStringBuilder builder = new SpannableStringBuilder("98.3%的车友还询问了");
                // The prefix is 12 characters, so start is 12; for a 4-character title the color
                // span covers 12 to 16, and EXCLUSIVE_EXCLUSIVE keeps the suffix appended next
                // uncolored.
                int start = builder.length();
                builder.append(afterQueryAd.getContentTitle());
                int color = Color.parseColor("#657bdd");
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("进行比价");

                name1.setText(builder);
            }
            if (afterQueryAd != null && afterQueryAd.getAdItem() != null) {
                // Uses the ad icon URL and falls back to the image URL when the icon is empty.
                ImageUtils.displayImage(image,
                        StringUtils.isNotEmpty(afterQueryAd.getAdItem().getIconUrl()) ?
                                afterQueryAd.getAdItem().getIconUrl()
                                : afterQueryAd.getAdItem().getImageUrl());
            }
            // In the ad case the submit area only closes the dialog; the ad click is counted from
            // the car area instead.
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Clears any drawables around the submit text; every branch does the same.
            submitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Records the ad view once its content has been bound to the dialog.
            afterQueryAd.fireViewEvent();
            String label = afterQueryAd.getLabel();
            adLabel.setText(label);
            // An empty label hides the label view rather than leaving an empty text view visible.
            adLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            price.setText(afterQueryAd.getSubTitleValue());
            name2.setText(afterQueryAd.getContentTitle());
            carLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    afterQueryAd.fireClickStatistic();
                    dismiss();
                }
            });
        }

        // 推荐竞争车型比价
        else if (competitiveSerial != null && RemoteConfigValueProvider.getInstance().showDialogAfterQuery()) {
            submitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            submitBtn.setText("立即比价");

            // A minimum price of zero or below means no quote exists, so fallback text replaces
            // the formatted price.
            if (competitiveSerial.getMinPrice() > 0) {
                price.setText(McbdUtils.formatPriceWithOutW(competitiveSerial.getMinPrice()) + "万起");
            } else {
                price.setText("暂无报价");
            }
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 配置订单
                    final Order order = new Order();
                    order.setDealerIds("-1");
                    // A random UUID has 36 characters including four dashes, so removing them
                    // leaves a 32-character hex order id.
                    order.setOrderId(UUID.randomUUID().toString().replaceAll("-", ""));
                    // City, phone and name come from the current area and the stored user
                    // preferences, not from any input in this dialog.
                    order.setCityCode(AreaContext.getInstance().getCurrentAreaCode());
                    order.setPhone(UserDnaInfoPrefs.from().getMobile());
                    order.setName(UserDnaInfoPrefs.from().getUserName());
                    order.setSerialId((int) competitiveSerial.getId());
                    // The first entrance page is the latest one tracked globally; the second is
                    // the page this dialog came from, set only when one was given.
                    order.setEntrancePage1(OrderEntrancePage1Tracker.getInstance().getLatest().getId());
                    if (prevEntrancePage != null) {
                        order.setEntrancePage2(prevEntrancePage.getId());
                    }
                    // The type is fixed to the competing-series comparison, whatever orderType
                    // holds.
                    order.setOrderType(OrderType.COMPETE_SERIAL_PRICE.getId());
                    order.setClientCreatedTime(new Date());
                    order.setSerialName(competitiveSerial.getName());
                    order.setSerialLogoUrl(competitiveSerial.getLogoUrl());

                    // 缓存订单
                    McbdDB.getInstance().insertOrder(order);
                    // Submission is started only after the order has been inserted into the local
                    // database.
                    OrderSubmitManager.getInstance().beginSubmit();

                    // 埋点
                    UserBehaviorStatisticsUtils.onEventSubmitOrder(AskPriceDialog.this, "点击立即比价",
                            order, prevEntrancePage, null);

                    // 提示成功
                    UiThreadUtils.toast("恭喜您，比价成功");
                    dismiss();
                }
            });
            ImageUtils.displayImage(image, competitiveSerial.getLogoUrl());

            SpannableStringBuilder builder = new SpannableStringBuilder("98.3%的车友还询问了");
            int start = builder.length();
            builder.append(competitiveSerial.getName());
            int color = Color.parseColor("#657bdd");
            builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("进行比价");
            name1.setText(builder);

            name2.setText(competitiveSerial.getName());
            carLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the series click, opens the competing series' detail page, then
                    // closes the dialog.
                    UserBehaviorStatisticsUtils.onEventClickSeries(AskPriceDialog.this, competitiveSerial.getId());
                    SerialDetailActivity.launch(getActivity(), competitiveSerial, -1);
                    dismiss();
                }
            });
        }

        // 推荐买车宝典查看降价
        else if (currentSerial != null && RemoteConfigValueProvider.getInstance().showBundleAfterQuery()) {
            // Reports a display statistic for the promotion as soon as this case is chosen.
            MoonManager.getInstance().statisticShowAction(5, "mc-xunjiachenggong");
            submitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            submitBtn.setText("打开买车宝典查看降价");
            if (maxDecline <= 0) {
                price.setVisibility(View.GONE);
            } else {
                // Formats the decline with the same helper used for the competing series' price,
                // then adds the unit text.
                price.setText("↓直降 " + McbdUtils.formatPriceWithOutW(maxDecline) + " 万");
            }
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            price.setTextColor(Color.parseColor("#2f79b5"));
            // Both the submit area and the car area lead to clickBundle, so either tap opens the
            // same promotion.
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBundle(currentSerial);
                    dismiss();
                }
            });
            ImageUtils.displayImage(image, currentSerial.getLogoUrl());
            name1.setText("98%的驾考宝典用户正在使用买车宝典");
            name2.setText(currentSerial.getName());
            name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            carLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBundle(currentSerial);
                    dismiss();
                }
            });
        }

        // 只展示提交结果
        else {
            // With nothing to recommend, the car and hint areas are hidden and the dialog shows
            // only the result message and a confirm button.
            carLayout.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            if (orderType != null) {
                tvMessage.setText(orderType.getResultDescriptionText());
            }
            submitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            submitBtn.setText("确定");
            divider.setVisibility(View.GONE);
            submitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Runs after whichever branch was taken, so the result text is set in all four cases when
        // orderType is non-null.
        if (orderType != null) {
            resultTextView.setText(orderType.getResultText());
        }
    }

    /**
     * Builds a series view link from the id and name and passes it to the bundled-install helper;
     * when McbdUtils.realShowBundled returns false nothing happens here, and the caller still
     * dismisses the dialog.
     */
    private void clickBundle(SerialEntity serialEntity) {
        if (McbdUtils.realShowBundled()) {
            String url = "http://car.nav.example/car-serial/view?serialId=" + serialEntity.getId() +
                    "&serialName=" + serialEntity.getName();
            McbdUtils.bundledInstall(getActivity(), "mc-xunjiachenggong", url, serialEntity.getName(), false);
        }
    }

}
