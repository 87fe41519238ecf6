/*
 * Non-cancelable dialog fragment that collects a name and phone number. On submit it inserts one
 * price-inquiry order per car into the local database and then calls beginSubmit on
 * OrderSubmitManager. The cars, dealer ids, previous entrance page and dismiss listener come in
 * through the argument constructor. Name and phone are prefilled from the user profile preferences
 * and written back to them. Appearance, close and submit clicks are reported to the statistics
 * utility.
 */
package com.solvino.qichebaojia.lib.app.buycarguide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.order.OrderMainType;
import com.solvino.qichebaojia.lib.order.OrderSubmitManager;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.ToastFormEditText;
import com.solvino.qichebaojia.lib.widget.validator.UserNameValidator;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class InquiryPriceDialog extends BaseDialogFragment {
    private List<CarPriceEntity> carList;
    private List<String> dealerIdList;
    private DialogInterface.OnDismissListener onDismissListener;
    private EntrancePage.Second prevEntrancePage;
    private ToastFormEditText etName;
    private ToastFormEditText etPhone;
    private TextView tvSubmit;
    private TextView tvCount;
    private ImageView ivClose;

    /**
     * Leaves every field null. verify rejects a null carList, so submit never runs in that state.
     */
    public InquiryPriceDialog() {
    }

    public InquiryPriceDialog(List<CarPriceEntity> carList, List<String> dealerIdList, EntrancePage.Second prevEntrancePage, DialogInterface.OnDismissListener onDismissListener) {
        this.carList = carList;
        this.dealerIdList = dealerIdList;
        this.prevEntrancePage = prevEntrancePage;
        this.onDismissListener = onDismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A window feature has to be requested before content is set, which is why this
            // happens in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.mcbd__inquiry_price_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart, once the dialog window exists, to span the full width while wrapping
            // its content's height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etName = view.findViewById(R.id.et_inquiry_price_dialog_name);
        etPhone = view.findViewById(R.id.et_inquiry_price_dialog_phone);
        tvSubmit = view.findViewById(R.id.tv_inquiry_price_dialog_submit);
        tvCount = view.findViewById(R.id.tv_inquiry_price_dialog_count);
        ivClose = view.findViewById(R.id.iv_inquiry_price_dialog_close);

        etName.addValidator(new UserNameValidator());
        etName.setText(UserDnaInfoPrefs.from().getUserName());
        etPhone.setText(UserDnaInfoPrefs.from().getMobile());

        // The count shown comes from the first car's user count only.
        if (CollectionUtils.isNotEmpty(carList)) {
            McbdSpannableStringBuilder text =
                    new McbdSpannableStringBuilder()
                            .append("已有 ")
                            .appendColorText(String.valueOf(carList.get(0).getUserCount()), "#151515")
                            .append(" 人成功锁定此车底价");
            tvCount.setText(text);
        }

        // The back key and outside touches do not close the dialog. It goes away only through the
        // close icon or a successful submit.
        setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(InquiryPriceDialog.this, "点击关闭");
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(InquiryPriceDialog.this, "点击提交");
                if (verify()) {
                    submit();
                }
            }
        });

        // An empty list dismisses the dialog at once without reporting its appearance.
        if (CollectionUtils.isEmpty(carList)) {
            dismiss();
        } else {
            UserBehaviorStatisticsUtils.onEvent(this, "弹窗出现");
        }
    }

    private void submit() {
        String cityCode = AreaContext.getInstance().getCurrentAreaCode();
        String userName = etName.getText().toString();
        String userPhone = etPhone.getText().toString();
        {
            // One order is created per car. The dealer id at the same index is attached only when
            // the dealer list is long enough. With 3 cars and 2 dealer ids, the third order gets
            // none.
            for (int i = 0; i < carList.size(); i++) {
                CarEntity car = carList.get(i).getModel();

                // A random UUID with its dashes removed, leaving 32 hex characters as the order
                // id.
                String orderId = UUID.randomUUID().toString().replaceAll("-", "");
                Order order = new Order();
                order.setCarId((int) car.getId());
                order.setOrderId(orderId);
                order.setCityCode(cityCode);
                order.setPhone(userPhone);
                order.setName(userName);
                order.setSerialId((int) car.getSerialId());
                if (i < CollectionUtils.size(dealerIdList)) {
                    order.setDealerIds(dealerIdList.get(i));
                }

                // Entrance page 1 comes from the tracker's latest page, and entrance page 2 from
                // the page passed in.
                EntrancePageBase latest = OrderEntrancePage1Tracker.getInstance().getLatest();
                if (latest != null) {
                    order.setEntrancePage1(latest.getId());
                }

                if (prevEntrancePage != null) {
                    order.setEntrancePage2(prevEntrancePage.entrancePage.getId());
                }
                order.setOrderType(OrderType.GET_PRICE.getId());
                order.setClientCreatedTime(new Date());
                order.setCarName(car.getName());
                order.setSerialName(car.getSerialName());
                order.setSerialLogoUrl(car.getSerialLogoUrl());
                order.setCarYear(car.getYear());
                order.setCarGuidePrice(car.getPrice() + "");

                //询价
                order.setOrderMainType(OrderMainType.INQUIRY.id);

                McbdDB.getInstance().insertOrder(order);

                // Overwritten on each pass, so afterwards it holds the last car's serial id.
                PreferenceUtils.putLong("bjLastGetPriceSerialId", car.getSerialId());
            }
        }

        // Called once, after all orders are stored.
        OrderSubmitManager.getInstance().beginSubmit();

        // The name and phone are saved so the next dialog prefills them.
        UserDnaInfoPrefs.from()
                .setUserName(userName)
                .setMobile(userPhone)
                .save();

        UiThreadUtils.toast("提交成功，经销商会跟您联系");
        dismiss();
    }

    private boolean verify() {
        // Short-circuits in order, so the phone is not validated when the name fails, and a null
        // carList stops before either field is checked.
        return carList != null &&
                etName.testValidity(true) &&
                etPhone.testValidity(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The outside listener is told about the dismiss after the fragment's own handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public String getStatName() {
        // Page name under which this dialog's statistics events are recorded.
        return "五步购车法弹窗页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
