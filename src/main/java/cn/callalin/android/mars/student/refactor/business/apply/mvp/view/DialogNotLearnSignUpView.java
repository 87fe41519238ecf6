/*
 * Exposes the widgets of the sign-up dialog so a presenter can set texts, read the form fields and
 * attach click handlers; the view holds no logic or state beyond these references. The widget
 * fields are looked up once, after inflation finishes, and the getters only return them, so every
 * getter returns null until the layout's children exist. An instance built with a constructor
 * alone adds no children, so its getters keep returning null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 未学车报名对话框
 */
public class DialogNotLearnSignUpView extends LinearLayout implements MvpView {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView locationRemindText;            // location remind
    private TextView tvLocation;
    private TextView nameRemindText;                // name remind
    private MarsFormEditText edtName;               // name edit
    private TextView phoneRemindText;               // phone remind
    private RelativeLayout codeLayout;              // code layout
    private TextView codeRemindText;                // code remind
    private TextView getCodeText;                   // get code
    private TextView tvSubmit;                      // submit
    private MarsFormEditText edtPhone;              // phone edit
    private MarsFormEditText edtCode;               // code edit
    private RelativeLayout locationLayout;          // location layout

    public DialogNotLearnSignUpView(Context context) {
        super(context);
    }

    public DialogNotLearnSignUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the view from the dialog_not_learn_sign_up layout through LayoutInflateUtils with the
     * given parent; the result is typed as this class, so that layout's root element has to be
     * this view.
     */
    public static DialogNotLearnSignUpView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_not_learn_sign_up);
    }

    /**
     * Same layout as inflateFromParent, but built from a Context alone.
     */
    public static DialogNotLearnSignUpView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_not_learn_sign_up);
    }

    @Override
    protected void onFinishInflate() {
        // Children from the layout XML exist only once inflation finishes, so binding them here
        // rather than in the constructors is what lets findViewById find them.
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup casts to the widget type the field expects; an id that maps to a different type
     * throws ClassCastException here, and an id missing from the layout leaves its field null.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        locationRemindText = (TextView) findViewById(R.id.tv_location_remind);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        nameRemindText = (TextView) findViewById(R.id.tv_name_remind);
        edtName = (MarsFormEditText) findViewById(R.id.edt_name);
        phoneRemindText = (TextView) findViewById(R.id.tv_phone_remind);
        codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
        codeRemindText = (TextView) findViewById(R.id.tv_code_remind);
        getCodeText = (TextView) findViewById(R.id.tv_get_code);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        edtPhone = (MarsFormEditText) findViewById(R.id.edt_phone);
        edtCode = (MarsFormEditText) findViewById(R.id.edt_code);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLocationRemind() {
        return locationRemindText;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvNameRemind() {
        return nameRemindText;
    }

    public MarsFormEditText getEdtName() {
        return edtName;
    }

    public TextView getTvPhoneRemind() {
        return phoneRemindText;
    }

    /**
     * Returns the code row container rather than a single widget, so a visibility change on it
     * applies to all of that row's children at once.
     */
    public RelativeLayout getRlCode() {
        return codeLayout;
    }

    public TextView getTvCodeRemind() {
        return codeRemindText;
    }

    public TextView getTvGetCode() {
        return getCodeText;
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }

    public MarsFormEditText getEdtPhone() {
        return edtPhone;
    }

    public MarsFormEditText getEdtCode() {
        return edtCode;
    }

    /**
     * For the MvpView contract the view is its own root, so presenters attach or show this object
     * directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
