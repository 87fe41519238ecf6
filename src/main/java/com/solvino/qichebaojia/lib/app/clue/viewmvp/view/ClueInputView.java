package com.solvino.qichebaojia.lib.app.clue.viewmvp.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 询价表单：城市、姓名、手机号、贷款置换与全款/分期选择
 */
public class ClueInputView extends LinearLayout {
    private TextView tvCity;
    private EditText etName;
    private EditText etPhone;
    private CheckBox cbLoanReplace;
    private LinearLayout layoutBuyType;
    private CheckBox cbFullBuy;
    private CheckBox cbPercentLoanBuy;

    public ClueInputView(Context context) {
        this(context, null);
    }

    public ClueInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvCity = new TextView(context);
        addView(tvCity);
        etName = new EditText(context);
        etName.setHint("请输入姓名");
        addView(etName);
        etPhone = new EditText(context);
        etPhone.setHint("请输入手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(etPhone);
        cbLoanReplace = new CheckBox(context);
        cbLoanReplace.setText("贷款/置换");
        addView(cbLoanReplace);
        layoutBuyType = new LinearLayout(context);
        cbFullBuy = new CheckBox(context);
        cbFullBuy.setText("全款");
        cbPercentLoanBuy = new CheckBox(context);
        cbPercentLoanBuy.setText("分期");
        layoutBuyType.addView(cbFullBuy);
        layoutBuyType.addView(cbPercentLoanBuy);
        addView(layoutBuyType);
    }

    public TextView getTvCity() {
        return tvCity;
    }

    public EditText getEtName() {
        return etName;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public CheckBox getCbLoanReplace() {
        return cbLoanReplace;
    }

    public LinearLayout getLayoutBuyType() {
        return layoutBuyType;
    }

    public CheckBox getCbFullBuy() {
        return cbFullBuy;
    }

    public CheckBox getCbPercentLoanBuy() {
        return cbPercentLoanBuy;
    }
}
