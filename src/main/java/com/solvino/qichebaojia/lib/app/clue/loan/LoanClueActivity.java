package com.solvino.qichebaojia.lib.app.clue.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.UserLoanRequester;
import com.solvino.qichebaojia.lib.order.OrderType;

/**
 * Asks for a car loan: the buyer leaves name and mobile for the serial (and car) and the request
 * is sent.
 */
public class LoanClueActivity extends BaseActivity {
    public enum FaceType {
        NORMAL, INQUIRY_RESULT
    }

    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_FACE_TYPE = "face_type";
    private static final String EXTRA_ORDER_TYPE = "order_type";
    private static final String EXTRA_ORDER_ID = "order_id";

    private long serialId;
    private long carId;
    private FaceType faceType = FaceType.NORMAL;
    private OrderType orderType;
    private String orderId;
    private EditText etName;
    private EditText etPhone;

    public static void launch(Context context, long serialId, EntrancePageBase entrancePage) {
        launch(context, serialId, 0, entrancePage);
    }

    public static void launch(Context context, long serialId, long carId, EntrancePageBase entrancePage) {
        launch(context, serialId, carId, FaceType.NORMAL, null, null, entrancePage, null);
    }

    public static void launch(Context context, long serialId, long carId, FaceType faceType, OrderType orderType,
                              String orderId, EntrancePageBase entrancePage, EntrancePageBase from) {
        Intent intent = new Intent(context, LoanClueActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_FACE_TYPE, faceType);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initVariables(Bundle data) {
        serialId = data.getLong(EXTRA_SERIAL_ID);
        carId = data.getLong(EXTRA_CAR_ID);
        if (data.getSerializable(EXTRA_FACE_TYPE) instanceof FaceType) {
            faceType = (FaceType) data.getSerializable(EXTRA_FACE_TYPE);
        }
        if (data.getSerializable(EXTRA_ORDER_TYPE) instanceof OrderType) {
            orderType = (OrderType) data.getSerializable(EXTRA_ORDER_TYPE);
        }
        orderId = data.getString(EXTRA_ORDER_ID);
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(faceType == FaceType.INQUIRY_RESULT ? "询价成功，贷款购车" : "贷款购车");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        etName = new EditText(this);
        etName.setHint("您的姓名");
        etName.setText(prefs.getUserName());
        layout.addView(etName);
        etPhone = new EditText(this);
        etPhone.setHint("您的手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setText(prefs.getMobile());
        layout.addView(etPhone);
        Button submit = new Button(this);
        submit.setText("申请贷款");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(submit);
        activityContentView.addView(layout);
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
            UiThreadUtils.toast("请填写姓名和手机号");
            return;
        }
        UserDnaInfoPrefs.from().setUserName(name).setMobile(phone).save();
        JSONObject content = new JSONObject();
        content.put("serialId", serialId);
        if (carId > 0) {
            content.put("carId", carId);
        }
        content.put("userName", name);
        content.put("phone", phone);
        if (orderType != null) {
            content.put("orderType", orderType.name());
        }
        if (orderId != null) {
            content.put("orderId", orderId);
        }
        new UserLoanRequester(content.toJSONString()).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                UiThreadUtils.toast("提交成功");
                finish();
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                UiThreadUtils.toast(message);
            }

            @Override
            public void onNetError(String message) {
                UiThreadUtils.toast("网络异常，请重试");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "贷款购车";
    }
}
