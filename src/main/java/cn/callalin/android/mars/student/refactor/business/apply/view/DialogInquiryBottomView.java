/*
 * Wraps the dialog_inquiry_bottom layout as an MVP view whose root must be this ScrollView
 * subclass. Twenty-two child widgets (text inputs, labels, arrow images, row containers and a
 * service-agreement view) are looked up once when inflation finishes and kept in fields. Plain
 * getters then hand them to a presenter, which owns all text, listeners and visibility, since
 * nothing in this class sets them.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.common.view.ServiceAgreementView;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogInquiryBottomView extends ScrollView implements MvpView {

    /**
     * Every field stays null until onFinishInflate runs, and stays null afterwards for any id the
     * layout lacks.
     */
    private LinearLayout llSchoolRemind;
    private TextView tvDialogMsg;
    private FrameLayout flDialog;
    private TextView tvDialogLeft;
    private TextView tvDialogRight;
    private ServiceAgreementView serviceAgreementView;
    //标题
    private TextView tvTitle;
    private ImageView ivCancel;
    private RelativeLayout rlAddress;
    private RelativeLayout rlType;
    private TextView tvNum;
    private TextView tvNameRemind;
    /**
     * The layout must declare MarsFormEditText, not a plain EditText, at edt_name and edt_phone,
     * or the casts in initView throw.
     */
    private MarsFormEditText edtName;
    private TextView tvPhoneRemind;
    private MarsFormEditText edtPhone;
    private TextView tvAddressRemind;
    private ImageView ivAddressArrow;
    private TextView tvAddress;
    private TextView tvTypeRemind;
    private ImageView ivTypeArrow;
    private TextView tvType;
    private TextView tvSubmit;

    public DialogInquiryBottomView(Context context) {
        super(context);
    }

    public DialogInquiryBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of dialog_inquiry_bottom to be this class.
     */
    public static DialogInquiryBottomView inflate(ViewGroup parent) {
        return (DialogInquiryBottomView) LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_inquiry_bottom);
    }

    public static DialogInquiryBottomView inflate(Context context) {
        return (DialogInquiryBottomView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_inquiry_bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Lookup order has no effect, because each findViewById searches this view's whole subtree
     * independently.
     */
    private void initView() {
        tvNameRemind = (TextView) findViewById(R.id.tv_name_remind);
        edtName = (MarsFormEditText) findViewById(R.id.edt_name);
        tvPhoneRemind = (TextView) findViewById(R.id.tv_phone_remind);
        edtPhone = (MarsFormEditText) findViewById(R.id.edt_phone);
        tvAddressRemind = (TextView) findViewById(R.id.tv_address_remind);
        ivAddressArrow = (ImageView) findViewById(R.id.iv_address_arrow);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTypeRemind = (TextView) findViewById(R.id.tv_type_remind);
        ivTypeArrow = (ImageView) findViewById(R.id.iv_type_arrow);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // service_agreement must be a ServiceAgreementView in the layout for this cast to hold.
        serviceAgreementView = (ServiceAgreementView) findViewById(R.id.service_agreement);
        tvDialogLeft = (TextView) findViewById(R.id.dialog_btn_left);
        tvDialogRight = (TextView) findViewById(R.id.dialog_btn_right);
        flDialog = (FrameLayout) findViewById(R.id.fl_dialog);
        tvDialogMsg = (TextView) findViewById(R.id.dialog_message);
        llSchoolRemind = (LinearLayout) findViewById(R.id.ll_school_remind);
    }

    /**
     * Getters return the cached references, so callers work on the live widgets inside this
     * dialog.
     */
    public TextView getTvNameRemind() { return tvNameRemind; }

    public MarsFormEditText getEdtName() { return edtName; }

    public TextView getTvPhoneRemind() { return tvPhoneRemind; }

    public MarsFormEditText getEdtPhone() { return edtPhone; }

    public TextView getTvAddressRemind() { return tvAddressRemind; }

    public ImageView getIvAddressArrow() {
        return ivAddressArrow;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvTypeRemind() { return tvTypeRemind; }

    public ImageView getIvTypeArrow() {
        return ivTypeArrow;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvSubmit() { return tvSubmit; }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public ServiceAgreementView getServiceAgreementView() {
        return serviceAgreementView;
    }

    /**
     * The dialog_btn_* ids are read as TextView, so any TextView subclass such as Button also
     * satisfies the cast.
     */
    public TextView getTvDialogLeft() {
        return tvDialogLeft;
    }

    public TextView getTvDialogRight() {
        return tvDialogRight;
    }

    /**
     * Typed as FrameLayout, so fl_dialog may be any FrameLayout subclass in the layout.
     */
    public FrameLayout getFlDialog() {
        return flDialog;
    }

    public TextView getTvDialogMsg() { return tvDialogMsg; }

    /**
     * Like every getter here, this returns null if called before inflation completes.
     */
    public LinearLayout getLlSchoolRemind() { return llSchoolRemind; }

    @Override
    public View getView() {
        return this;
    }

}
