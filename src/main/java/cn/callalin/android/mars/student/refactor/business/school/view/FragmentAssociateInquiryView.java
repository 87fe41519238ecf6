/*
 * Holds the widgets of a form layout: several labels, two EditText inputs, the rl_type and
 * rl_address rows, a count label and a submit text. After fragment_associate_inquiry is inflated,
 * onFinishInflate binds each child to a field once, and callers read and write the form only
 * through the getters. Nothing here validates or reads input, so the text in edtName and edtPhone
 * is whatever was typed, fetched through getEdtName and getEdtPhone.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentAssociateInquiryView extends RelativeLayout implements MvpView {

    private TextView tvSubmit;
    private TextView tvTop;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RelativeLayout rlType;
    private TextView tvType;
    private LinearLayout llSchoolTitle;
    private TextView tvNum;
    private RelativeLayout rlAddress;
    private LinearLayout llContent;
    private EditText edtName;
    private EditText edtPhone;

    public FragmentAssociateInquiryView(Context context) {
        super(context);
    }

    public FragmentAssociateInquiryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentAssociateInquiryView createFromParent(ViewGroup viewGroup) {
        // Casting requires fragment_associate_inquiry's root to be this class.
        return (FragmentAssociateInquiryView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.fragment_associate_inquiry);
    }

    public static FragmentAssociateInquiryView createFromContext(Context context) {
        return (FragmentAssociateInquiryView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_associate_inquiry);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup is a depth-first search that returns the first matching id, so an id
        // duplicated in the layout binds whichever view comes first.
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvTop = (TextView) findViewById(R.id.tv_top);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        llSchoolTitle = (LinearLayout) findViewById(R.id.ll_school_title);
        tvNum = (TextView) findViewById(R.id.tv_num);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // The inputs are held as EditText so callers can read the typed text and attach listeners;
        // a view of another type under these ids would make the cast throw.
        edtName = (EditText) findViewById(R.id.edt_name);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }

    public TextView getTvTop() {
        return tvTop;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public LinearLayout getLlSchoolTitle() {
        return llSchoolTitle;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public EditText getEdtName() {
        return edtName;
    }

    public EditText getEdtPhone() {
        return edtPhone;
    }

    @Override
    public View getView() {
        return this;
    }
}
