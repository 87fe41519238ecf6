package com.zenranix.elrozo.android.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * The pass-guarantee apply form: name, phone, the exam-result photo, and for the other way ID card
 * and zhunkaoz. Each field has a red tip that stays hidden until the field fails its check.
 */
public class SubmitApplyInfoView extends ScrollView implements MvpView {

    private final LinearLayout content;
    private final TextView firstTips;
    private final TextView secondTips;
    private final EditText name;
    private final TextView nameTips;
    private final EditText phone;
    private final TextView phoneTips;
    private final LinearLayout otherWayLayout;
    private final EditText idCard;
    private final TextView idCardTips;
    private final EditText zhunkaoz;
    private final TextView zhunkaozTips;
    private final TextView photoTips;
    private final ImageView btnAdd;
    private final Button btnSubmit;

    public static SubmitApplyInfoView newInstance(ViewGroup parent) {
        return new SubmitApplyInfoView(parent.getContext());
    }

    public SubmitApplyInfoView(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(15);
        content.setPadding(padding, padding, padding, padding);
        addView(content);

        firstTips = addText("请填写真实的姓名和手机号，便于审核人员联系您");
        secondTips = addText("请上传考试成绩单照片");
        name = addInput("姓名", InputType.TYPE_CLASS_TEXT);
        nameTips = addTips("请填写正确的姓名");
        phone = addInput("手机号", InputType.TYPE_CLASS_PHONE);
        phoneTips = addTips("请填写正确的手机号");

        otherWayLayout = new LinearLayout(context);
        otherWayLayout.setOrientation(LinearLayout.VERTICAL);
        otherWayLayout.setVisibility(GONE);
        content.addView(otherWayLayout);
        idCard = addInput(otherWayLayout, "身份证号", InputType.TYPE_CLASS_TEXT);
        idCardTips = addTips(otherWayLayout, "请填写正确的身份证号");
        zhunkaoz = addInput(otherWayLayout, "准考证号", InputType.TYPE_CLASS_TEXT);
        zhunkaozTips = addTips(otherWayLayout, "请填写准考证号");

        photoTips = addText("上传考试成绩单照片");
        photoTips.setTextColor(Color.parseColor("#C8C8C8"));
        btnAdd = new ImageView(context);
        btnAdd.setImageResource(android.R.drawable.ic_input_add);
        btnAdd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        content.addView(btnAdd, new LinearLayout.LayoutParams(dp(90), dp(90)));

        btnSubmit = new Button(context);
        btnSubmit.setText("提交");
        content.addView(btnSubmit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }

    private EditText addInput(String hint, int inputType) {
        return addInput(content, hint, inputType);
    }

    private EditText addInput(LinearLayout parent, String hint, int inputType) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine(true);
        parent.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return input;
    }

    private TextView addTips(String text) {
        return addTips(content, text);
    }

    private TextView addTips(LinearLayout parent, String text) {
        TextView tips = new TextView(getContext());
        tips.setText(text);
        tips.setTextColor(Color.RED);
        tips.setVisibility(GONE);
        parent.addView(tips);
        return tips;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getFirstTips() {
        return firstTips;
    }

    public TextView getSecondTips() {
        return secondTips;
    }

    public EditText getName() {
        return name;
    }

    public TextView getNameTips() {
        return nameTips;
    }

    public EditText getPhone() {
        return phone;
    }

    public TextView getPhoneTips() {
        return phoneTips;
    }

    public LinearLayout getOtherWayLayout() {
        return otherWayLayout;
    }

    public EditText getIdCard() {
        return idCard;
    }

    public TextView getIdCardTips() {
        return idCardTips;
    }

    public EditText getZhunkaoz() {
        return zhunkaoz;
    }

    public TextView getZhunkaozTips() {
        return zhunkaozTips;
    }

    public TextView getPhotoTips() {
        return photoTips;
    }

    public ImageView getBtnAdd() {
        return btnAdd;
    }

    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public View getView() {
        return this;
    }
}
