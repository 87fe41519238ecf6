/*
 * Backs a visit-school inquiry form. The form has name and phone inputs, an address row and a type
 * row, each field with a reminder text, plus a service-agreement block. Once inflation finishes,
 * initView caches every child by id and restyles the agreement view. The class reads no input and
 * sets no listeners; that work falls to the code holding the getters, which keep returning the
 * same objects for the life of the view.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.common.view.ServiceAgreementView;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class VisitSchoolInquiryView extends LinearLayout implements MvpView {
    private TextView tvNameRemind;
    private MarsFormEditText edtName;
    private TextView tvPhoneRemind;
    private MarsFormEditText edtPhone;
    /**
     * This is the container of the address row. Its reminder, arrow and value views are separate
     * fields, each looked up across the whole layout rather than inside this row.
     */
    private RelativeLayout rlAddress;
    private TextView tvAddressRemind;
    private ImageView ivAddressArrow;
    private TextView tvAddress;
    private RelativeLayout rlType;
    private TextView tvTypeRemind;
    private ImageView ivTypeArrow;
    private TextView tvType;
    private ServiceAgreementView serviceAgreementView;

    public VisitSchoolInquiryView(Context context) {
        super(context);
    }

    public VisitSchoolInquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VisitSchoolInquiryView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of visit_school_inquiry is this class; otherwise it
        // throws ClassCastException.
        return (VisitSchoolInquiryView) LayoutInflateUtils.inflate(parent, R.layout.visit_school_inquiry);
    }

    public static VisitSchoolInquiryView inflateFromContext(Context context) {
        return (VisitSchoolInquiryView) LayoutInflateUtils.inflate(context, R.layout.visit_school_inquiry);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are set, and the agreement view is styled, only on this XML-inflation path.
        initView();
    }

    private void initView() {
        tvNameRemind = (TextView) findViewById(R.id.tv_name_remind);
        edtName = (MarsFormEditText) findViewById(R.id.edt_name);
        tvPhoneRemind = (TextView) findViewById(R.id.tv_phone_remind);
        edtPhone = (MarsFormEditText) findViewById(R.id.edt_phone);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvAddressRemind = (TextView) findViewById(R.id.tv_address_remind);
        ivAddressArrow = (ImageView) findViewById(R.id.iv_address_arrow);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvTypeRemind = (TextView) findViewById(R.id.tv_type_remind);
        ivTypeArrow = (ImageView) findViewById(R.id.iv_type_arrow);
        tvType = (TextView) findViewById(R.id.tv_type);
        // This lookup must come before the two styling calls below. If service_agreement is absent
        // from the layout, the next line throws NullPointerException during inflation.
        serviceAgreementView = (ServiceAgreementView) findViewById(R.id.service_agreement);
        // The background is set in code, so any background given to this view in the layout is
        // overridden.
        serviceAgreementView.setBackgroundColor(0xfff4f7f7);
        // Padding is replaced on all four sides: left and right become 0, and top and bottom come
        // from dip2px(20.0f) and dip2px(30.0f). Any padding from the layout is discarded.
        serviceAgreementView.setPadding(0, DimensionUtils.dip2px(20.0f), 0, DimensionUtils.dip2px(30.0f));
    }

    public TextView getTvNameRemind() {
        return tvNameRemind;
    }

    public MarsFormEditText getEdtName() {
        return edtName;
    }

    public TextView getTvPhoneRemind() {
        return tvPhoneRemind;
    }

    public MarsFormEditText getEdtPhone() {
        return edtPhone;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public TextView getTvAddressRemind() {
        return tvAddressRemind;
    }

    public ImageView getIvAddressArrow() {
        return ivAddressArrow;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvTypeRemind() {
        return tvTypeRemind;
    }

    public ImageView getIvTypeArrow() {
        return ivTypeArrow;
    }

    public TextView getTvType() {
        return tvType;
    }

    /**
     * Returns the agreement view that initView has already restyled.
     */
    public ServiceAgreementView getServiceAgreementView() {
        return serviceAgreementView;
    }

    @Override
    public View getView() {
        return this;
    }
}
