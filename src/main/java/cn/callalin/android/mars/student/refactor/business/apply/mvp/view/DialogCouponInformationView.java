/*
 * Wraps the dialog_coupon_information layout as an MvpView holding three EditText inputs for name,
 * phone and code, four TextViews, a cancel icon, and the container and line of the get-code row.
 * The class only looks these children up in onFinishInflate and returns them through getters;
 * input checks, click handling and text changes are all done by the code that reads them. An
 * instance built with a plain constructor skips that lookup, so every getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogCouponInformationView extends RelativeLayout implements MvpView {

    private TextView tvCodeRemind;
    private TextView tvGetCode;
    private TextView tvServiceAssignment;
    private TextView tvGet;
    private ImageView ivCancel;
    /**
     * The inputs are exposed as raw EditText objects, so reading, trimming or checking their text,
     * such as the phone number, is the caller's job.
     */
    private EditText edtName;
    private EditText edtPhone;
    private EditText edtCode;
    /**
     * The get-code row container and its line are separate views, and nothing here links their
     * visibility, so a caller hiding the row has to hide lineGetCode as well.
     */
    private RelativeLayout rlGetCode;
    private View lineGetCode;


    public DialogCouponInformationView(Context context) {
        super(context);
    }

    public DialogCouponInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogCouponInformationView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.dialog_coupon_information);
    }

    public static DialogCouponInformationView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.dialog_coupon_information);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvCodeRemind = (TextView) findViewById(R.id.tv_code_remind);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvServiceAssignment = (TextView) findViewById(R.id.tv_service_assignment);
        tvGet = (TextView) findViewById(R.id.tv_get);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        rlGetCode = (RelativeLayout) findViewById(R.id.rl_get_code);
        // lineGetCode is kept as a plain View without a cast, so any element type works for it in
        // the layout.
        lineGetCode = findViewById(R.id.line_get_code);
    }

    public TextView getTvCodeRemind() {
        return tvCodeRemind;
    }

    public TextView getTvGetCode() {
        return tvGetCode;
    }

    public TextView getTvServiceAssignment() {
        return tvServiceAssignment;
    }

    public TextView getTvGet() {
        return tvGet;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public EditText getEdtName() {
        return edtName;
    }

    public EditText getEdtPhone() {
        return edtPhone;
    }

    public EditText getEdtCode() {
        return edtCode;
    }

    public RelativeLayout getRlGetCode() {
        return rlGetCode;
    }

    public View getLineGetCode() {
        return lineGetCode;
    }

    @Override
    public View getView() {
        return this;
    }
}
